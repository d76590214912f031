package com.mivanix.WCommerce;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.StateListDialog;
import com.valreria.module_submitorder.model.FormField;
import com.valreria.setting.province.Province;

/**
 * Shows the picked province on its row and keeps its name as the field's value, as the other
 * customer screens do.
 */
class StateSelectListener implements StateListDialog.Listener {
    final Act_CoustomRegister owner;
    final View view;
    final FormField field;

    StateSelectListener(Act_CoustomRegister owner, View view, FormField field) {
        this.owner = owner;
        this.view = view;
        this.field = field;
    }

    @Override
    public void onStateSelected(Province province) {
        ((TextView) view).setText(province.getName());
        // The name, not an id, is stored, so the value matches the text the row shows.
        owner.formValues.put(field.getName(), province.getName());
    }
}
