/*
 * Builds a RegisterForm from the form stored under pref_register_frm and takes the title of its
 * login field. It then shows a ForgetPassDialog with that title and a LoginCustomerCallback
 * wrapped around this listener.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.custom.ForgetPassDialog;
import com.valreria.module_submitorder.helper.RegisterForm;

/**
 * Opens the forgot-password dialog, asking for what customers log in with.
 */
class ForgetPassClickListener implements View.OnClickListener {
    final Act_LoginCustomer loginCustomer;

    ForgetPassClickListener(Act_LoginCustomer loginCustomer) {
        this.loginCustomer = loginCustomer;
    }

    @Override
    public void onClick(View v) {
        RegisterForm form = new RegisterForm(loginCustomer.settings.getString("pref_register_frm", ""));
        new ForgetPassDialog(loginCustomer, form.getLoginFieldTitle(loginCustomer.appContext),
                new LoginCustomerCallback(this)).show();
    }
}
