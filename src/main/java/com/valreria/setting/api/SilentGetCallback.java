/*
 * Default GetRequest callback whose four methods all do nothing, so a request run without
 * setCallback drops its outcome. A progress dialog shown by such a request is never dismissed
 * here.
 */
package com.valreria.setting.api;

import com.valreria.setting.dialog.ProgressDialog;

class SilentGetCallback implements GetRequest.GetCallback {

    final GetRequest owner;

    SilentGetCallback(GetRequest owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccessWithDialog(String result, int requestCode, ProgressDialog progressDialog) {

    }

    @Override
    public void onErrorWithDialog(Exception ex, int requestCode, ProgressDialog progressDialog) {

    }

    @Override
    public void onSuccess(String result, int requestCode) {

    }

    @Override
    public void onError(Exception ex, int requestCode) {

    }

}
