/*
 * Add-row handler on the form: it counts the attempt before validating, so rejected submits are
 * counted too.
 */
package com.mivanix.address;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final UserAddressActivity activity;

    SubmitClickListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAttempts += 1;
        activity.validateAndSave();
    }
}
