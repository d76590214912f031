/*
 * Callback of the custom register form request: the reply goes as raw text to parseForm. A failed
 * request stops the progress view and shows the ErrorConnection alert, leaving the screen without
 * a form.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;

import app.request.HttpRequest;

/**
 * Builds the register screen from the store's form.
 */
class FormLoadCallback implements HttpRequest.ResponseCallback {
    final Act_CoustomRegister owner;

    FormLoadCallback(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        owner.parseForm(result);
    }

    @Override
    public void onError(Exception exception) {
        owner.progressView.stop();
        CustomAlert.show(owner.context, owner.context.getResources().getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
