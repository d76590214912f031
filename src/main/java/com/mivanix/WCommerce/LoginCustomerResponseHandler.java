/*
 * Handles the server's reply to a Google sign-in on the login screen. The reply is JSON, and its
 * error field carries the outcome. A value of 1 stores the raw reply and the Google account
 * details in preferences, marks the activity registered and starts a LoginManager sync; when that
 * sync completes, LoginSyncCallback closes the screen. A value of -2 shows an invalid-user toast
 * and -3 an invalid-password toast, while any other value, or a parse failure, shows a
 * server-error toast.
 */
package com.mivanix.WCommerce;

import android.widget.Toast;

import com.mivanix.aftab8.R;

import org.json.JSONObject;

import app.login.LoginManager;
import app.request.HttpRequest;

class LoginCustomerResponseHandler implements HttpRequest.ResponseCallback {

    final Act_LoginCustomer loginCustomer;

    LoginCustomerResponseHandler(Act_LoginCustomer act_LoginCustomer) {
        this.loginCustomer = act_LoginCustomer;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonResult = new JSONObject(s);
            // Although named error, this key holds the status code; if the key is missing,
            // JSONException is thrown and reported below as a server error.
            int status = jsonResult.getInt("error");
            if (status == 1) {
                // The reads that can throw come first, so a failure stores no half login.
                String photoUrl = loginCustomer.googleAccount.getPhotoUrl() == null ? "" : loginCustomer.googleAccount.getPhotoUrl().toString();
                int newRegistered = jsonResult.getInt("new_registered");
                // pref_infologin2 keeps the whole response string, and pref_passlogin stores the
                // Google account id, which EditCustomerSaveListener later sends as the password.
                loginCustomer.settings.put("pref_infologin2", s);
                loginCustomer.settings.put("pref_islogin2", true);
                loginCustomer.settings.put("pref_passlogin", loginCustomer.googleAccount.getId());
                loginCustomer.settings.put("pref_userlogin", loginCustomer.googleAccount.getEmail());
                loginCustomer.settings.put("pref_is_logingoogle", true);
                loginCustomer.settings.put("pref_urlpicgoogle", photoUrl);
                loginCustomer.alreadyRegistered = true;
                loginCustomer.newRegistered = newRegistered;
                LoginManager loginManager = new LoginManager(loginCustomer, new LoginSyncCallback(this));
                // The email and the account id are passed as credentials together with the
                // activity's WebView; the three boolean flags are handled inside LoginManager.
                loginManager.login(loginCustomer.googleAccount.getEmail(),
                        loginCustomer.googleAccount.getId(),
                        loginCustomer.webView,
                        false, false, true);
            } else if (status == -2) {
                Toast.makeText(
                        loginCustomer.getApplicationContext(),
                        loginCustomer.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user),
                        Toast.LENGTH_SHORT
                ).show();
            } else if (status == -3) {
                Toast.makeText(
                        loginCustomer.getApplicationContext(),
                        loginCustomer.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass),
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                Toast.makeText(
                        loginCustomer.getApplicationContext(),
                        loginCustomer.appContext.getResources().getString(R.string.server_error),
                        Toast.LENGTH_SHORT
                ).show();
            }
        } catch (Exception ex) {
            Toast.makeText(
                    loginCustomer.getApplicationContext(),
                    loginCustomer.appContext.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT
            ).show();
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
