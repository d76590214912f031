/*
 * Add-button handler on the list screen: it clears the shared edit flag and opens an empty address
 * form, reusing that form if it is already on top.
 */
package com.mivanix.address;

import android.content.Intent;
import android.view.View;

class AddClickListener implements View.OnClickListener {
    final ListAddressActivity activity;

    AddClickListener(ListAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Address.isEditMode = false;
        activity.startActivity(new Intent(activity.getApplicationContext(), UserAddressActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
