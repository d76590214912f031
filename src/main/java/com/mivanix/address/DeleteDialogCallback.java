/*
 * Outcome of the delete confirmation: confirming calls the form's deleteAddress, while cancelling
 * does nothing and leaves the form open.
 */
package com.mivanix.address;

import com.mivanix.custom.ConfirmDialog;

class DeleteDialogCallback implements ConfirmDialog.Callback {
    final DeleteClickListener owner;

    DeleteDialogCallback(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirmed() {
        owner.activity.deleteAddress();
    }

    @Override
    public void onCancelled() {
    }
}
