/*
 * Wraps a two-button AlertDialog whose button clicks both come back to this object. It reports the
 * positive button as a confirmation and the other as a cancellation.
 */
package com.mivanix.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks a yes/no question and tells the callback which answer was given.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {

    public interface Callback {
        void onConfirmed();

        void onCancelled();
    }

    private final Callback callback;
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, Callback callback, String message, String positive, String negative) {
        this.callback = callback;
        // Both buttons share this object as listener, so onClick must tell them apart by the which
        // code.
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positive, this).setNegativeButton(negative, this).create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onConfirmed();
        } else {
            // Reached by the negative button; closing the dialog without pressing a button calls
            // neither method.
            callback.onCancelled();
        }
    }
}
