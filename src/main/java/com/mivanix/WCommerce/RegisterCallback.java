/*
 * Relays the register request's outcome to the screen. The progress view stops either way. Then
 * the raw reply goes unparsed to handleRegisterResponse, or a failed request shows a connection
 * alert.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;

import app.request.HttpRequest;

/**
 * Hands the store's answer to the register form back to the screen.
 */
class RegisterCallback implements HttpRequest.ResponseCallback {
    final Act_CoustomRegister owner;

    RegisterCallback(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        owner.progressView.stop();
        owner.handleRegisterResponse(result);
    }

    @Override
    public void onError(Exception exception) {
        owner.progressView.stop();
        CustomAlert.show(owner.context, owner.context.getResources().getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
