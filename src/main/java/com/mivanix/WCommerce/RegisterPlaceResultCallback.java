/*
 * Handles the reply to the email-style password-recovery request started by LoginCustomerCallback.
 * The body is parsed as a plain integer. A value of -1 toasts that the login field is not
 * registered, 1 toasts either password-texted or check-your-email and closes the forgot-password
 * dialog, and 0 toasts a server error. The wording depends on the F-register feature flag and on
 * the login type of the stored register form. Connection failures dismiss the progress dialog when
 * one is given and show a connection-error toast.
 */
package com.mivanix.WCommerce;

import android.util.Log;
import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.mivanix.custom.ForgetPassDialog;
import com.valreria.module_submitorder.helper.RegisterForm;
import com.valreria.setting.api.GetRequest;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.dialog.ProgressDialog;

class RegisterPlaceResultCallback implements GetRequest.GetCallback {

    final LoginCustomerCallback handler;
    final ForgetPassDialog dialog;

    RegisterPlaceResultCallback(LoginCustomerCallback loginCustomerCallback, ForgetPassDialog dlg) {
        this.handler = loginCustomerCallback;
        this.dialog = dlg;
    }

    @Override
    public void onSuccessWithDialog(String response, int statusCode, ProgressDialog progressDialog) {
        Log.i("Place", "result<>" + response);
        // result starts at 0, so a body that is not an integer ends in the server-error branch;
        // e.g. "ok" fails parseInt, result stays 0 and server_error is shown.
        int result =  0;
        try { result = Integer.parseInt(response); }
        catch (Exception e) { e.printStackTrace(); }
        // A parse failure is caught just above, so this dismissal always runs, and it runs before
        // any toast appears.
        progressDialog.dismiss();
        // The register form is rebuilt on each reply from the stored pref_register_frm string, or
        // from "" when unset.
        RegisterForm customForm = new RegisterForm(handler.owner.loginCustomer.settings.getString("pref_register_frm", ""));

        try {
            if (result == -1) {
                if (FeatureFlags.isEnabled("F-register")) {
                    // The login-field title and the not-registered text are joined with one space;
                    // a title of Mobile, for example, reads "Mobile" followed by that text.
                    String strAlarm = String.format("%s %s",customForm.getLoginFieldTitle(handler.owner.loginCustomer.appContext),handler.owner.loginCustomer.appContext.getResources().getString(R.string.is_not_registered));
                    Toast.makeText(
                                    handler.owner.loginCustomer.getApplicationContext(),
                                    strAlarm,
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String strAlarm = String.format("%s",handler.owner.loginCustomer.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user));
                    Toast.makeText(
                                    handler.owner.loginCustomer.getApplicationContext(),
                                    strAlarm,
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            }
            else if (result == 1 ) {

                if (FeatureFlags.isEnabled("F-register")) {
                    //Type with password
                    if (customForm.getLoginType() == 1) {
                        Toast.makeText(
                                        handler.owner.loginCustomer.getApplicationContext(),
                                        handler.owner.loginCustomer.getResources().getString(R.string.password_was_texted),
                                        Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(
                                        handler.owner.loginCustomer.getApplicationContext(),
                                        handler.owner.loginCustomer.getResources().getString(R.string.check_your_email),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    //Type email
                    Toast.makeText(
                                    handler.owner.loginCustomer.getApplicationContext(),
                                    handler.owner.loginCustomer.getResources().getString(R.string.check_your_email),
                                    Toast.LENGTH_SHORT)
                            .show();
                }

                // The dialog closes only on result 1, so after -1 or 0 it stays open for another
                // try.
                dialog.dismiss();
            } else if (result == 0 ) {
                Toast.makeText(
                        handler.owner.loginCustomer.getApplicationContext(),
                        handler.owner.loginCustomer.getResources().getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // This catch covers failures while building the messages, such as reading the form's
            // login-field title.
            e.printStackTrace();
            Toast.makeText(
                    handler.owner.loginCustomer.getApplicationContext(),
                    handler.owner.loginCustomer.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String s, int i) {

    }

    @Override
    public void onErrorWithDialog(Exception e, int i, ProgressDialog loadingDialog) {
        loadingDialog.dismiss();
        Toast.makeText(
                handler.owner.loginCustomer.getApplicationContext(),
                handler.owner.loginCustomer.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(Exception e, int i) {
        Toast.makeText(
                handler.owner.loginCustomer.getApplicationContext(),
                handler.owner.loginCustomer.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();
    }
}
