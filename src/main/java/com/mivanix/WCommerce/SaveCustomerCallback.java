/*
 * Ends the customer edit request. The two dialog variants dismiss their progress dialog and then
 * hand off to the plain handlers, so the success and failure logic lives in one place each. The
 * edit screen is reached through the save listener's editCustomer field.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.coustom.ActivityHelper;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.dialog.ProgressDialog;

/**
 * Keeps the customer the store answers with as the logged-in customer and closes the edit screen.
 */
class SaveCustomerCallback implements PostFormRequest.FormCallback {
    final EditCustomerSaveListener saveListener;

    SaveCustomerCallback(EditCustomerSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        onSuccess(result, resultCode);
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        Act_EditCustomer editCustomer = saveListener.editCustomer;
        // The raw reply replaces what is stored under pref_infologin2, before the alert shows and
        // the screen closes.
        editCustomer.settingProvider.putString("pref_infologin2", result);
        CustomAlert.show(editCustomer.context,
                editCustomer.context.getResources().getString(R.string.alarm_edit_customer_saved), CustomAlert.TYPE_ALERT);
        ActivityHelper.finishActivity(editCustomer);
    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        onError(ex, resultCode);
    }

    /**
     * On failure the edit screen stays open with its entries, so the customer can save again.
     */
    @Override
    public void onError(Exception ex, int resultCode) {
        Act_EditCustomer editCustomer = saveListener.editCustomer;
        CustomAlert.show(editCustomer.context,
                editCustomer.context.getResources().getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
