/*
 * Listens for the login after custom registration. Result 1 calls finishWithRegisterSuccess; any
 * other code shows the server_error alert on the owner's context and keeps the register screen
 * open.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;

import app.login.LoginManager;

/**
 * Closes the register screen once the new customer is logged in.
 */
class LoginCallback implements LoginManager.LoginListener {
    final Act_CoustomRegister owner;

    LoginCallback(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(int result) {
        if (result == 1) {
            owner.finishWithRegisterSuccess();
        } else {
            CustomAlert.show(owner.context, owner.context.getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
        }
    }
}
