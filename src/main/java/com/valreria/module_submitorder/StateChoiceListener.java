/*
 * Maps the name chosen in a SingleChoiceDialog back to its Province by comparing names.
 */
package com.valreria.module_submitorder;

import com.valreria.setting.province.Province;

import java.util.List;

/**
 * Hands on the province whose name was picked in the state list.
 */
class StateChoiceListener implements SingleChoiceDialog.Listener {
    final List<Province> states;
    final StateListDialog.Listener listener;

    StateChoiceListener(List<Province> states, StateListDialog.Listener listener) {
        this.states = states;
        this.listener = listener;
    }

    @Override
    public void onChoiceSelected(String name) {
        // Every province with that name is passed on, so duplicate names give several calls and an
        // unmatched name gives none.
        for (Province province : states) {
            if (province.getName().equals(name)) {
                listener.onStateSelected(province);
            }
        }
    }
}
