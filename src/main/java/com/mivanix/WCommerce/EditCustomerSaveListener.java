package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;

/**
 * Validates the edit-profile form and sends it as a PUT-style form post to the customer endpoint.
 */
class EditCustomerSaveListener implements View.OnClickListener {

    final Act_EditCustomer editCustomer;

    EditCustomerSaveListener(Act_EditCustomer act_EditCustomer) {
        this.editCustomer = act_EditCustomer;
    }

    @Override
    public void onClick(View view) {

        //Validation
        if (editCustomer.firstNameEdit.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_name),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (editCustomer.lastNameEdit.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_family),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        // Mobile is required only when the user is not signed in through the second login path
        // (pref_islogin2).
        if (editCustomer.mobileEdit.getText().toString().equals("")&&!editCustomer.settings.getBoolean("pref_islogin2",false)) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_tel),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (editCustomer.addressEdit.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_addres),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (editCustomer.cityEdit.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_city),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }

        // With no province names loaded, emptyText keeps its previous value and is sent as the
        // province.
        if (editCustomer.cityNames.size() > 0) {
            // Spinner position is used directly as an index into cityNames, so both lists must
            // share the same order.
            editCustomer.emptyText = editCustomer.cityNames.get(editCustomer.provinceSpinner.getSelectedItemPosition());
        }

        //Generate Uri
        String url2 = WebServiceApi.getPutCustomerUrl(editCustomer.context);
        // The stored login password is sent with the profile, so an empty pref_passlogin sends an
        // empty password.
        String params = WebServiceApi.buildUpdateProfileParams(
                 editCustomer.userInfo.getEmail(),editCustomer.settings.getString("pref_passlogin",""),
                editCustomer.firstNameEdit.getText().toString(),
                editCustomer.lastNameEdit.getText().toString(),
                editCustomer.mobileEdit.getText().toString(),
                editCustomer.addressEdit.getText().toString(),
                editCustomer.cityEdit.getText().toString(),
                editCustomer.emptyText, //Province
                editCustomer.postalCodeEdit.getText().toString()
        );

        // Each failed check above shows one alert and returns, so only the first empty field is
        // reported.
        PostFormRequest postFormRequest = new PostFormRequest(editCustomer, url2,params, true);
        postFormRequest.callback = new SaveCustomerCallback(this);
        postFormRequest.execute();

    }
}
