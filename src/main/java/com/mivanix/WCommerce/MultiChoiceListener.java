package com.mivanix.WCommerce;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.MultiChoiceDialog;
import com.valreria.module_submitorder.model.FormField;

import java.util.List;

/**
 * Shows the ticked options on their row, joined with ", ", and keeps them so as the field's
 * value; with none ticked the row shows its label again.
 */
class MultiChoiceListener implements MultiChoiceDialog.Listener {
    final Act_CoustomRegister owner;
    final FormField field;
    final View view;

    MultiChoiceListener(Act_CoustomRegister owner, FormField field, View view) {
        this.owner = owner;
        this.field = field;
        this.view = view;
    }

    @Override
    public void onChoicesSelected(List<String> options) {
        // Gives "" for no ticks, so the stored value is empty while the row shows its label. For
        // example, A and B give "A, B".
        String value = TextUtils.join(", ", options);
        ((TextView) view).setText(options.isEmpty() ? field.getLabel() : value);
        owner.formValues.put(field.getName(), value);
    }
}
