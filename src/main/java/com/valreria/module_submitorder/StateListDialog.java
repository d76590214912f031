package com.valreria.module_submitorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valreria.setting.province.Province;

import java.util.List;

/**
 * Lets the customer pick a province (state) from the list, the current one checked.
 */
public class StateListDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface Listener {
        void onStateSelected(Province province);
    }

    private final Activity activity;
    private final String title;
    private final String ok;
    private final String cancel;
    private final List<Province> states;
    private final Listener listener;
    private int checked = -1;

    public StateListDialog(Activity activity, String title, String ok, String cancel, List<Province> states,
                           Listener listener, String current) {
        this.activity = activity;
        this.title = title;
        this.ok = ok;
        this.cancel = cancel;
        this.states = states;
        this.listener = listener;
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).getName().equals(current)) {
                checked = i;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[states.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = states.get(i).getName();
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, this)
                .setPositiveButton(ok, this)
                .setNegativeButton(cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            checked = which;
        } else if (checked >= 0) {
            listener.onStateSelected(states.get(checked));
        }
    }
}
