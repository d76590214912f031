package com.mivanix.WCommerce;

import android.view.View;

import com.valreria.module_submitorder.model.FormField;

/**
 * Opens the choices of a dropdown row: the province list for billing_state, one choice for a
 * radio_button field, several for a list field.
 */
class DropdownClickListener implements View.OnClickListener {
    final Act_CoustomRegister owner;

    DropdownClickListener(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FormField field = (FormField) v.getTag();
        // The name is checked before the type, so billing_state always gets the province list
        // whatever its type. trim lets a padded name still match.
        if (field.getName().trim().equals("billing_state")) {
            owner.showListDialog(field, v);
        } else if (field.getType().equals("radio_button")) {
            owner.showSingleChoiceDialog(field, v);
        } else if (field.getType().equals("list")) {
            // A row of any other type does nothing when tapped.
            owner.showMultiChoiceDialog(field, v);
        }
    }
}
