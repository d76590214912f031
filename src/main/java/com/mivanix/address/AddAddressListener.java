/*
 * Footer-row click handler that clears the shared edit flag so the address form opens empty; the
 * new-task flag lets it start from a context that is not an Activity.
 */
package com.mivanix.address;

import android.content.Intent;
import android.view.View;

class AddAddressListener implements View.OnClickListener {
    final AddressAdapter adapter;

    AddAddressListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Address.isEditMode = false;
        adapter.context.startActivity(new Intent(adapter.context, UserAddressActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
