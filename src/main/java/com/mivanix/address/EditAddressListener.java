package com.mivanix.address;

import android.content.Intent;
import android.view.View;

import app.core.db.model.AppSetting;

/**
 * A tap on an address row (or its edit icon): opens the form in edit mode on the row, which the
 * adapter keeps as the view's tag.
 */
class EditAddressListener implements View.OnClickListener {
    final ListAddressActivity activity;

    EditAddressListener(ListAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the row's AppSetting, or this cast throws.
        AppSetting row = (AppSetting) v.getTag();
        // This static flag is set before the form starts, so the form opens in edit mode.
        Address.isEditMode = true;
        activity.startActivity(new Intent(activity, UserAddressActivity.class)
                .putExtra(ListAddressActivity.ID_KEY, row.getId())
                .putExtra(ListAddressActivity.JSON_KEY, row.getValue()));
    }
}
