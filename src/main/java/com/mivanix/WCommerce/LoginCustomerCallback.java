/*
 * Handles a forgot-password submission from ForgetPassDialog by picking one of two recovery GET
 * requests according to the login type of the stored register form. For login type 1 the input is
 * treated as a mobile number, the ApiUrls endpoint is called and PasswordResultCallback reports.
 * Any other type uses the WebServiceApi endpoint, with RegisterPlaceResultCallback reporting. Both
 * callbacks receive the dialog so they can close it on success.
 */
package com.mivanix.WCommerce;

import com.mivanix.custom.ForgetPassDialog;
import com.valreria.module_submitorder.api.ApiUrls;
import com.valreria.module_submitorder.helper.RegisterForm;
import com.valreria.setting.api.GetRequest;
import com.valreria.setting.api.WebServiceApi;

class LoginCustomerCallback implements ForgetPassDialog.Listener {

    final ForgetPassClickListener owner;

    LoginCustomerCallback(ForgetPassClickListener forgetPassClickListener) {
        this.owner = forgetPassClickListener;
    }

    @Override
    public void onSubmit(String s, ForgetPassDialog dlg) {
        RegisterForm customForm = new RegisterForm(owner.loginCustomer.settings.getString("pref_register_frm", ""));

        if (customForm.getLoginType() != 1) {
            String url = WebServiceApi.getForgetPasswordUrl(owner.loginCustomer.appContext, s);
            GetRequest getRequest = new GetRequest(owner.loginCustomer, url, true);
            getRequest.callback = new RegisterPlaceResultCallback(this, dlg);
            getRequest.execute();
        } else {
            String mobile = s;
            String url = ApiUrls.getForgetPasswordUrl(owner.loginCustomer.appContext, mobile);
            GetRequest getRequest = new GetRequest(owner.loginCustomer, url, true);
            getRequest.callback = new PasswordResultCallback(this, dlg);
            getRequest.execute();
        }
    }
}
