/*
 * Passes the raw reply text of the register request to handleRegisterResponse on the register
 * screen. A failed request shows the ErrorConnection alert on baseContext instead and never
 * reaches that method.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;

import app.request.HttpRequest;

/**
 * Hands the store's reply to a new-customer request back to the register screen.
 */
class CustomerRegisterResponseCallback implements HttpRequest.ResponseCallback {
    final Act_RegisterCustomer registerCustomer;

    CustomerRegisterResponseCallback(Act_RegisterCustomer registerCustomer) {
        this.registerCustomer = registerCustomer;
    }

    @Override
    public void onSuccess(String result) {
        registerCustomer.handleRegisterResponse(result);
    }

    @Override
    public void onError(Exception exception) {
        CustomAlert.show(registerCustomer.baseContext,
                registerCustomer.baseContext.getResources().getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
