/*
 * Reports the outcome of the mobile-number password-recovery request started by
 * LoginCustomerCallback. The dialog variant parses JSON with a result object: status true toasts
 * that the password was texted and closes the forgot-password dialog, while false toasts the
 * server's msg. The plain variant compares the trimmed body to -1 (wrong mobile) and 1 (texted,
 * dialog closed), and treats anything else as a server error. Network failures show a
 * connection-error toast, and the dialog variants dismiss the progress dialog first.
 */
package com.mivanix.WCommerce;

import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.mivanix.custom.ForgetPassDialog;
import com.valreria.setting.api.GetRequest;
import com.valreria.setting.dialog.ProgressDialog;

import org.json.JSONObject;

class PasswordResultCallback implements GetRequest.GetCallback {

    final LoginCustomerCallback handler;
    final ForgetPassDialog dialog;

    PasswordResultCallback(LoginCustomerCallback loginCustomerCallback, ForgetPassDialog dlg) {
        this.handler = loginCustomerCallback;
        this.dialog = dlg;
    }

    @Override
    public void onSuccessWithDialog(String response, int statusCode, ProgressDialog progressDialog) {
        // The progress dialog is dismissed before parsing so it closes even when parsing throws.
        progressDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // A missing result object or status key throws and is reported as a server error; e.g.
            // result.status false with msg "not found" toasts "not found" and leaves the dialog
            // open.
            JSONObject result = obj.getJSONObject("result");
            if (result.getBoolean("status")) {
                Toast.makeText(
                        handler.owner.loginCustomer.getApplicationContext(),
                        handler.owner.loginCustomer.appContext.getResources().getString(R.string.password_was_texted),
                        Toast.LENGTH_SHORT).show();
                // The forgot-password dialog closes only on success, so after a failure the user
                // can correct the number and retry.
                dialog.dismiss();
            } else {
                Toast.makeText(
                        handler.owner.loginCustomer.getApplicationContext(),
                        result.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(
                    handler.owner.loginCustomer.getApplicationContext(),
                    handler.owner.loginCustomer.appContext.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String s, int i) {
        try {
            // Thanks to trim(), a body of " 1\n" still counts as success, but the match is exact,
            // so "01" or "1.0" falls through to the server-error toast.
            if (s.trim().equals("-1"))
                Toast.makeText(
                        handler.owner.loginCustomer.getApplicationContext(),
                        handler.owner.loginCustomer.appContext.getResources().getString(R.string.mobile_isnot_correct),
                        Toast.LENGTH_SHORT).show();
            else if (s.trim().equals("1")) {
                Toast.makeText(
                        handler.owner.loginCustomer.getApplicationContext(),
                        handler.owner.loginCustomer.appContext.getResources().getString(R.string.password_was_texted),
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                Toast.makeText(
                        handler.owner.loginCustomer.getApplicationContext(),
                        handler.owner.loginCustomer.appContext.getResources().getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            Toast.makeText(
                    handler.owner.loginCustomer.getApplicationContext(),
                    handler.owner.loginCustomer.appContext.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorWithDialog(Exception e, int i, ProgressDialog loadingDialog) {
        loadingDialog.dismiss();
        Toast.makeText(
                handler.owner.loginCustomer.getApplicationContext(),
                handler.owner.loginCustomer.appContext.getResources().getString(R.string.ErrorConnection),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e, int i) {
        Toast.makeText(handler.owner.loginCustomer.getApplicationContext(),
                handler.owner.loginCustomer.appContext.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
    }
}
