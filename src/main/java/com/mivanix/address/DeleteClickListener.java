/*
 * Delete-button handler on the form. It asks for confirmation first, and only the dialog's confirm
 * callback removes the record.
 */
package com.mivanix.address;

import android.view.View;

import com.mivanix.aftab8.R;
import com.mivanix.custom.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final UserAddressActivity activity;

    DeleteClickListener(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new callback is made on each click, and it reaches the activity through this
        // listener's field.
        ConfirmDialog dialog = new ConfirmDialog(activity, new DeleteDialogCallback(this), activity.context.getResources().getString(R.string.error_delete), "بله",
                "نه فعلا!");
        dialog.show();
    }
}
