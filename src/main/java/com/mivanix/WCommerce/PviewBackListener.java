/*
 * Back button on the product view screen; it forwards the tap to the activity's onBackPressed
 * handling.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PviewBackListener implements View.OnClickListener {

    final Act_Pview pview;

    PviewBackListener(Act_Pview act_Pview) {
        this.pview = act_Pview;
    }

    @Override
    public void onClick(View view) {
        // Go back
        pview.onBackPressed();
    }
}
