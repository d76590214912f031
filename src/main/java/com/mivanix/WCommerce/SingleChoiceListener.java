/*
 * Ties a single-choice dialog to one form row. The picked text replaces the row's text and is
 * stored under the field's name in formValues, overwriting any earlier pick. The row view must be
 * a TextView, since it is cast on each pick.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.SingleChoiceDialog;
import com.valreria.module_submitorder.model.FormField;

/**
 * Shows the picked option on its row and keeps it as the field's value.
 */
class SingleChoiceListener implements SingleChoiceDialog.Listener {
    final Act_CoustomRegister owner;
    final View view;
    final FormField field;

    SingleChoiceListener(Act_CoustomRegister owner, View view, FormField field) {
        this.owner = owner;
        this.view = view;
        this.field = field;
    }

    @Override
    public void onChoiceSelected(String option) {
        ((TextView) view).setText(option);
        owner.formValues.put(field.getName(), option);
    }
}
