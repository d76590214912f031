/*
 * Copies the picked province name into the form's selectedProvince, which saveAddress stores as
 * the state. It reads the spinner's selected item, not the position argument.
 */
package com.mivanix.address;

import android.view.View;

import com.rey.material.widget.Spinner;

class SpinnerSelectionListener implements Spinner.OnItemSelectedListener {
    final UserAddressActivity activity;

    SpinnerSelectionListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Spinner parent, View view, int position, long id) {
        activity.selectedProvince = activity.provinceSpinner.getSelectedItem().toString();
    }
}
