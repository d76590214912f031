package com.mivanix.WCommerce;

import android.view.View;

/**
 * Sends the toolbar back tap to the activity's normal back handling.
 */
class BackClickListener implements View.OnClickListener {
    final Act_EditCustomer editCustomer;

    BackClickListener(Act_EditCustomer editCustomer) {
        this.editCustomer = editCustomer;
    }

    @Override
    public void onClick(View v) {
        editCustomer.onBackPressed();
    }
}
