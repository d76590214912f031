/*
 * Tracks the index of the selected option, starting at the current text's position. The positive
 * button hands that option to the listener; the cancel button has no listener and reports nothing.
 */
package com.valreria.module_submitorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Lets the customer pick one of a field's options, the current one checked.
 */
public class SingleChoiceDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface Listener {
        void onChoiceSelected(String option);
    }

    private final Activity activity;
    private final String title;
    private final String ok;
    private final String cancel;
    private final String[] options;
    private final Listener listener;
    /**
     * -1 when current is not among the options, so no row starts selected.
     */
    private int checked;

    public SingleChoiceDialog(Activity activity, String title, String ok, String cancel, String[] options,
                              Listener listener, String current) {
        this.activity = activity;
        this.title = title;
        this.ok = ok;
        this.cancel = cancel;
        this.options = options;
        this.listener = listener;
        checked = Arrays.asList(options).indexOf(current);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(options, checked, this)
                .setPositiveButton(ok, this)
                .setNegativeButton(cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog calls this one method for list rows (which >= 0) and for the positive button
        // (a negative code), so the sign tells a row tap from the button.
        if (which >= 0) {
            checked = which;
        } else if (checked >= 0) {
            listener.onChoiceSelected(options[checked]);
        }
    }
}
