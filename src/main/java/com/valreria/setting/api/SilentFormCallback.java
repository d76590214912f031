/*
 * Default PostFormRequest callback whose four methods all do nothing, so a request run without
 * setCallback drops its outcome. A progress dialog shown by such a request is never dismissed
 * here.
 */
package com.valreria.setting.api;

import com.valreria.setting.dialog.ProgressDialog;

class SilentFormCallback implements PostFormRequest.FormCallback {

    final PostFormRequest owner;

    SilentFormCallback(PostFormRequest owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {

    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {

    }

    @Override
    public void onSuccess(String result, int resultCode) {

    }

    @Override
    public void onError(Exception ex, int resultCode) {

    }

}
