package com.mivanix.WCommerce;

import app.login.LoginManager;

/**
 * Runs after the post-login sync and only closes the login screen; the result code is not checked.
 */
class LoginSyncCallback implements LoginManager.LoginListener {

    final LoginCustomerResponseHandler owner;

    LoginSyncCallback(LoginCustomerResponseHandler loginResponseHandler) {
        this.owner = loginResponseHandler;
    }

    @Override
    public void onLoginResult(int result) {
        owner.loginCustomer.finishLogin();
    }
}
