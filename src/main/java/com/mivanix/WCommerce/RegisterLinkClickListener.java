/*
 * Opens the registration rules link through Navigator when tapped, doing nothing when the activity
 * holds no link.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.core.nav.Navigator;

class RegisterLinkClickListener implements View.OnClickListener {

    final Act_RegisterCustomer registerCustomer;

    RegisterLinkClickListener(Act_RegisterCustomer act_RegisterCustomer) {
        this.registerCustomer = act_RegisterCustomer;
    }

    @Override
    public void onClick(View view) {
        // A null or empty link is skipped.
        if (registerCustomer.regulationLink != null && !registerCustomer.regulationLink.equals("")) {
            // A new Navigator is created on each click, with the activity as its context.
            Navigator navigator = new Navigator(registerCustomer);
            navigator.openLink(registerCustomer.regulationLink);
        }
    }
}
