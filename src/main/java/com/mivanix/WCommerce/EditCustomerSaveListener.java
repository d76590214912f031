/*
 * Validates the edit-profile form held by Act_EditCustomer and, when all required fields are
 * filled, posts the updated profile to the customer endpoint. Each check shows one alert and
 * returns on the first failing field, so one click never shows more than one message. Field
 * values, the selected province and the stored login password are read from the activity and
 * preferences. WebServiceApi turns them into form pairs, PostFormRequest sends them, and
 * SaveCustomerCallback handles the reply.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

class EditCustomerSaveListener implements View.OnClickListener {

    final Act_EditCustomer editCustomer;

    EditCustomerSaveListener(Act_EditCustomer act_EditCustomer) {
        this.editCustomer = act_EditCustomer;
    }

    @Override
    public void onClick(View view) {

        //Validation
        if (editCustomer.edtFName.getText().toString().equals("")) {
            // Empty means exactly ""; the text is not trimmed, so a field holding only spaces
            // passes every presence check.
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_name),
                    CustomAlert.TYPE_ALERT);
            // show() is called on CustomAlert's static instance right after make, so the two calls
            // stay paired for each alert.
            CustomAlert.instance.show();
            return;
        }
        if (editCustomer.edtLName.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_family),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        // Mobile is required only while pref_islogin2 is false; once the Google sign-in handler
        // has set it true, an empty mobile passes.
        if (editCustomer.edtMobile.getText().toString().equals("")&&!editCustomer.settingProvider.getBoolean("pref_islogin2",false)) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_tel),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (editCustomer.edtAddres.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_addres),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (editCustomer.edtCity.getText().toString().equals("")) {
            CustomAlert.make(editCustomer.context,
                    editCustomer.context.getResources().getString(R.string.alarm_register_customer_city),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }

        // With no province names loaded, emptytext keeps its previous value and is sent as the
        // province.
        if (editCustomer.CityName.size() > 0) {
            // Spinner position is used directly as an index into CityName, so both lists must
            // share the same order.
            editCustomer.emptytext = editCustomer.CityName.get(editCustomer.ostanSpn.getSelectedItemPosition());
        }

        //Generate Uri
        String url2 = WebServiceApi.getPutCustomerUrl(editCustomer.context);
        // The password sent is the stored pref_passlogin, or "" when unset; for Google sign-ins
        // that preference holds the Google account id saved at login.
        ArrayList<NameValuePair> params = WebServiceApi.buildUpdateProfileParams(
                 editCustomer.userInfo.getId(),editCustomer.settingProvider.getString("pref_passlogin",""),
                editCustomer.edtFName.getText().toString(),
                editCustomer.edtLName.getText().toString(),
                editCustomer.edtMobile.getText().toString(),
                editCustomer.edtAddres.getText().toString(),
                editCustomer.edtCity.getText().toString(),
                editCustomer.emptytext, //Province
                editCustomer.edtCodPosti.getText().toString()
        );

        PostFormRequest postFormRequest = new PostFormRequest(editCustomer, url2,params, true);
        // The callback is assigned before execute() so it is already in place when the response
        // arrives.
        postFormRequest.callback = new SaveCustomerCallback(this);
        postFormRequest.execute();

    }
}
