/*
 * Passes the form-login HTTP reply to LoginManager.handleResponse and reports any request failure
 * to the listener as -1.
 */
package app.login;

import app.request.HttpRequest;

class ApiLoginCallback implements HttpRequest.ResponseCallback {
    final LoginManager owner;

    ApiLoginCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String reply) {
        owner.handleResponse(reply);
    }

    @Override
    public void onError(Exception ex) {
        owner.listener.onLoginResult(-1);
    }
}
