package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.valreria.setting.features.FeatureFlags;

/**
 * Opens registration: the store's own form when it has one, else the plain form.
 */
class NewAccountClickListener implements View.OnClickListener {
    final Act_LoginCustomer loginCustomer;

    NewAccountClickListener(Act_LoginCustomer loginCustomer) {
        this.loginCustomer = loginCustomer;
    }

    @Override
    public void onClick(View v) {
        Class<?> screen = FeatureFlags.isEnabled("F-register") ? Act_CoustomRegister.class : Act_RegisterCustomer.class;
        // The registration screen's result comes back to the login screen under request code 9002.
        loginCustomer.startActivityForResult(new Intent(loginCustomer, screen), 9002);
    }
}
