package com.mivanix.WCommerce;

import android.view.View;

import app.core.nav.Navigator;

/**
 * Shows the payment rules page; there is none when the store set no rules text.
 */
class RegulationTextClickListener implements View.OnClickListener {

    final Act_Orderdetail owner;

    RegulationTextClickListener(Act_Orderdetail owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When paymentLink is null or empty, the tap does nothing.
        if (owner.paymentLink != null && !owner.paymentLink.equals("")) {
            new Navigator(owner).openLink(owner.paymentLink);
        }
    }
}
