/*
 * Forwards each tap to the product screen's addToCart; the class holds nothing besides that
 * screen.
 */
package com.mivanix.WCommerce;

import android.view.View;

/**
 * The add-to-cart button.
 */
class PviewAddCartListener implements View.OnClickListener {

    final Act_Pview pview;

    PviewAddCartListener(Act_Pview pview) {
        this.pview = pview;
    }

    @Override
    public void onClick(View view) {
        pview.addToCart();
    }
}
