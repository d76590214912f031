/*
 * Checks the register form before sending. Fields are scanned in order, and the first required,
 * visible one without a value stops the send with an alert naming its label. submitForm runs only
 * when no field fails.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.model.FormField;
import com.valreria.setting.coustom.CustomAlert;

/**
 * Sends the register form once every required field the customer can see has a value.
 */
class RegisterButtonClickListener implements View.OnClickListener {
    final Act_CoustomRegister owner;

    RegisterButtonClickListener(Act_CoustomRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (FormField field : owner.formFields) {
            String value = owner.getFormValue(field.getName());
            // Required must be exactly "1", while visible is trimmed first. Null or whitespace
            // values count as empty, so " " on a field with visible " 1" fails.
            if (field.getRequired().equals("1") && field.getVisible().trim().equals("1")
                    && (value == null || value.trim().isEmpty())) {
                String message = owner.context.getResources().getString(R.string.coustomregister_required, field.getLabel());
                CustomAlert.show(owner.context, message, CustomAlert.TYPE_ALERT);
                return;
            }
        }
        owner.submitForm();
    }
}
