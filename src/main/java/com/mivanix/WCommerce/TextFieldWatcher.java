/*
 * Mirrors an edit field into formValues. Only afterTextChanged acts, storing the whole current
 * text under the field's name on every change. The map thus holds the latest text, and "" once the
 * field is cleared.
 */
package com.mivanix.WCommerce;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.module_submitorder.model.FormField;

/**
 * Keeps a typed field's form value as the customer types (single- and multi-line rows).
 */
class TextFieldWatcher implements TextWatcher {
    final Act_CoustomRegister owner;
    final FormField field;

    TextFieldWatcher(Act_CoustomRegister owner, FormField field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.formValues.put(field.getName(), s.toString());
    }
}
