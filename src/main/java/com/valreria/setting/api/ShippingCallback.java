/*
 * Checkout step 1: stores the shipping methods response in the flow and marks the step done. An
 * error logs the exception and sends the offline-mode message to the flow's listener, leaving the
 * step undone until a later setParams call. The dialog success variant only dismisses the dialog,
 * and the dialog error variant does nothing.
 */
package com.valreria.setting.api;

import android.util.Log;

import com.valreria.setting.R;
import com.valreria.setting.dialog.ProgressDialog;

class ShippingCallback implements PostFormRequest.FormCallback {

    final CheckoutFlow owner;

    ShippingCallback(CheckoutFlow owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {

        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        Log.i("Place","Api_Shiping<>"+result);

        owner.shippingResult = result;
        owner.onStepDone(1,resultCode);
    }

    @Override
    public void onError(Exception ex, int resultCode) {

        Log.i("Place","Api_Shiping<>"+ex.toString());

        owner.listener.onFailure(owner.context.getResources().getString(R.string.offline_mode));
        ex.printStackTrace();

    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {

    }
}
