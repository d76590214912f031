/*
 * Listens for the login that follows a plain registration. Result 1 calls onRegisterSuccess on the
 * register screen; any other code shows the server_error alert on its baseContext and leaves the
 * screen open.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;

import app.login.LoginManager;

/**
 * Ends registration once the new customer is logged in; any other outcome is reported.
 */
class CustomerGenericLoginCallback implements LoginManager.LoginListener {
    final Act_RegisterCustomer registerCustomer;

    CustomerGenericLoginCallback(Act_RegisterCustomer registerCustomer) {
        this.registerCustomer = registerCustomer;
    }

    @Override
    public void onLoginResult(int result) {
        if (result == 1) {
            registerCustomer.onRegisterSuccess();
        } else {
            CustomAlert.show(registerCustomer.baseContext,
                    registerCustomer.baseContext.getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
        }
    }
}
