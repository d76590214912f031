/*
 * Starts Google sign-in when the login button is tapped. Any exception thrown while starting is
 * logged and reported with an invalid-API-key toast instead of crashing the screen.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.widget.Toast;

import com.mivanix.aftab8.R;

class LoginGoogleClickListener implements View.OnClickListener {

    final Act_LoginCustomer loginCustomer;

    LoginGoogleClickListener(Act_LoginCustomer act_LoginCustomer) {
        this.loginCustomer = act_LoginCustomer;
    }

    @Override
    public void onClick(View view) {
        try {
            loginCustomer.signInWithGoogle();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                    loginCustomer.getApplicationContext(),
                    loginCustomer.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_apikey_google),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
