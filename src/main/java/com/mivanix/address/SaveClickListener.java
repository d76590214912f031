/*
 * Edit-row handler on the form: it validates and saves without counting a submit attempt, unlike
 * the add handler.
 */
package com.mivanix.address;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final UserAddressActivity activity;

    SaveClickListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSave();
    }
}
