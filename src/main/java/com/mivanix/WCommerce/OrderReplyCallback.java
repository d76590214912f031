package com.mivanix.WCommerce;

import android.content.Context;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.dialog.ProgressDialog;

/**
 * A ?GET_order reply for a screen with a loading overlay: a failed request hides the overlay and
 * reports the connection error; a request with a dialog closes it first.
 */
abstract class OrderReplyCallback implements PostFormRequest.FormCallback {

    final Context context;
    final View progressLayout;

    OrderReplyCallback(Context context, View progressLayout) {
        this.context = context;
        this.progressLayout = progressLayout;
    }

    @Override
    public void onError(Exception ex, int resultCode) {
        // Hides the overlay so the screen can be used again after a failed request.
        progressLayout.setVisibility(View.GONE);
        CustomAlert.show(context, context.getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }

    /** Only for requests with a dialog; the orders are loaded without one. */
    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {
        // The dialog is dismissed before the reply is handled, so it closes even if handling
        // throws.
        progressDialog.dismiss();
        onSuccess(result, resultCode);
    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        // The dialog is dismissed first in the same way. The overlay is then hidden by onError.
        onError(ex, resultCode);
    }
}
