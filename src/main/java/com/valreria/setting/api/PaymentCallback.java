/*
 * Checkout step 2: stores the payment methods response in the flow and marks the step done. Any
 * error goes straight to the flow's listener as a connection-error message. The dialog variants
 * only dismiss the dialog and do not move the flow forward.
 */
package com.valreria.setting.api;

import android.util.Log;

import com.valreria.setting.R;
import com.valreria.setting.dialog.ProgressDialog;

class PaymentCallback implements PostFormRequest.FormCallback {

    final CheckoutFlow owner;

    PaymentCallback(CheckoutFlow owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {

progressDialog.dismiss();
    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {
progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        Log.i("Place","Api_payment<>"+result);

        // The result must be set before onStepDone, which may immediately hand it to the listener.
        owner.paymentResult = result ;
        owner.onStepDone(2,resultCode);


    }

    @Override
    public void onError(Exception ex, int resultCode) {
        // Step 2 stays undone here, so the flow cannot complete until a later setParams call
        // requests payment again.
        owner.listener.onFailure(owner.context.getResources().getString(R.string.ErrorConnection));
    }
}
