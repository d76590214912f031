/*
 * One object is both the login button's click listener and LoginManager's result listener. onClick
 * checks the two fields and starts the login with itself as listener; onLoginResult turns the code
 * into a toast and, on success, ends the screen with RESULT_OK.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.widget.Toast;

import com.mivanix.aftab8.R;

import app.login.LoginManager;

/**
 * Logs the customer in with the typed e-mail or user name and password, and closes the login
 * screen once the store has taken them.
 */
class LoginClickListener implements View.OnClickListener, LoginManager.LoginListener {
    final Act_LoginCustomer loginCustomer;

    LoginClickListener(Act_LoginCustomer loginCustomer) {
        this.loginCustomer = loginCustomer;
    }

    @Override
    public void onClick(View v) {
        // The mail or user name is trimmed but the password is not, so spaces typed in the
        // password are sent as they are.
        String mail = loginCustomer.mailEdit.getText().toString().trim();
        String pass = loginCustomer.passwordEdit.getText().toString();
        // The empty checks stop before any request is made. The mail is checked first, so only one
        // field shows an error at a time.
        if (mail.isEmpty()) {
            loginCustomer.mailEdit.setError(loginCustomer.getString(R.string.alarm_register_customer_email));
            return;
        }
        if (pass.isEmpty()) {
            loginCustomer.passwordEdit.setError(loginCustomer.getString(R.string.alarm_register_customer_pas));
            return;
        }
        new LoginManager(loginCustomer, this).login(mail, pass, loginCustomer.webView, true, true, true);
    }

    @Override
    public void onLoginResult(int result) {
        int message;
        // 1 is success, -2 an unknown user, -3 a wrong password; any other code, such as -1, shows
        // server_error.
        if (result == 1) {
            message = R.string.alarm_async_LoginCustomer_valid_user;
        } else if (result == -2) {
            message = R.string.alarm_async_LoginCustomer_ivalid_user;
        } else if (result == -3) {
            message = R.string.alarm_async_LoginCustomer_invalid_pass;
        } else {
            message = R.string.server_error;
        }
        Toast.makeText(loginCustomer.appContext, loginCustomer.getString(message), Toast.LENGTH_SHORT).show();
        // Only success sets RESULT_OK and closes the screen; every other code leaves it open for
        // another try.
        if (result == 1) {
            loginCustomer.setResult(Act_LoginCustomer.RESULT_OK);
            loginCustomer.finish();
        }
    }
}
