/*
 * Shows the provinces' names in a SingleChoiceDialog and turns the chosen name back into its
 * Province through StateChoiceListener.
 */
package com.valreria.module_submitorder;

import android.app.Activity;

import com.valreria.setting.province.Province;

import java.util.List;

/**
 * Lets the customer pick a province (state) from the list, the current one checked.
 */
public class StateListDialog extends SingleChoiceDialog {

    public interface Listener {
        void onStateSelected(Province province);
    }

    public StateListDialog(Activity activity, String title, String ok, String cancel, List<Province> states,
                           Listener listener, String current) {
        // current is looked up among these names, so a row starts checked only if current equals a
        // province's name.
        super(activity, title, ok, cancel, names(states), new StateChoiceListener(states, listener), current);
    }

    private static String[] names(List<Province> states) {
        String[] names = new String[states.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = states.get(i).getName();
        }
        return names;
    }
}
