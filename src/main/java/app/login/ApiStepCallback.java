/*
 * Marks the API login step (2) as done on any successful HTTP reply, ignoring its content. A
 * request failure reports -1.
 */
package app.login;

import app.request.HttpRequest;

class ApiStepCallback implements HttpRequest.ResponseCallback {
    final LoginManager owner;

    ApiStepCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String reply) {
        owner.markStepDone(2);
    }

    @Override
    public void onError(Exception ex) {
        owner.listener.onLoginResult(-1);
    }
}
