/*
 * Form-screen back control handler that acts like the system back key and leaves the form without
 * saving.
 */
package com.mivanix.address;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final UserAddressActivity activity;

    BackPressListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
