/*
 * List-screen back control handler that acts like the system back key and closes the address list.
 */
package com.mivanix.address;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ListAddressActivity activity;

    BackClickListener(ListAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
