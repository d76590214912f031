package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.module_submitorder.model.FormField;

/**
 * Opens the map for a location field, asking for the location permission first where needed.
 */
class MapButtonClickListener implements View.OnClickListener {
    final Act_CoustomRegister owner;
    final FormField field;

    MapButtonClickListener(Act_CoustomRegister owner, FormField field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // Set before the check, so it is already in place whichever way the check goes on.
        owner.pendingField = field;
        owner.checkLocationPermissionAndOpenMap(field);
    }
}
