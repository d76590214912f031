/*
 * Keeps one ticked flag per option, preset from the current text and updated on each tick. The
 * positive button hands the listener the ticked options. The cancel button has no listener, so it
 * reports nothing.
 */
package com.valreria.module_submitorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the customer tick any of a field's options; the current text holds the ticked ones
 * joined with ", ".
 */
public class MultiChoiceDialog extends DialogFragment
        implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {

    public interface Listener {
        void onChoicesSelected(List<String> options);
    }

    private final Activity activity;
    private final String title;
    private final String ok;
    private final String cancel;
    private final String[] options;
    private final Listener listener;
    /**
     * Parallel to options, so checked[i] tells whether options[i] is ticked.
     */
    private final boolean[] checked;

    public MultiChoiceDialog(Activity activity, String title, String ok, String cancel, String[] options,
                             Listener listener, String current) {
        this.activity = activity;
        this.title = title;
        this.ok = ok;
        this.cancel = cancel;
        this.options = options;
        this.listener = listener;
        checked = new boolean[options.length];
        // Splitting on ", " reads the joined format back, so "Red, Blue" ticks Red and Blue. An
        // option whose own text contains ", " never matches. An empty current gives [""], which
        // ticks nothing unless an option is empty.
        List<String> ticked = Arrays.asList(current.split(", "));
        for (int i = 0; i < options.length; i++) {
            checked[i] = ticked.contains(options[i]);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMultiChoiceItems(options, checked, this)
                .setPositiveButton(ok, this)
                .setNegativeButton(cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Each tick or untick updates its flag at once, so the positive button reads the final
        // state.
        checked[which] = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walking the options in order keeps the result in option order, not tick order.
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            if (checked[i]) {
                chosen.add(options[i]);
            }
        }
        listener.onChoicesSelected(chosen);
    }
}
