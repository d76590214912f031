/*
 * Validates the registration form in a fixed order on submit and calls the activity's
 * sendRegisterRequest only when every check passes. The checks run in this order: email present,
 * email well-formed, password, confirmation, matching passwords, first name, last name, mobile,
 * address, city and, when enabled, the rules checkbox. Each failure shows one alert through
 * CustomAlert and returns, so the user sees only the first problem per tap.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.helper.Validator;
import com.valreria.setting.coustom.CustomAlert;

class RegisterSubmitListener implements View.OnClickListener {

    final Act_RegisterCustomer registerCustomer;

    RegisterSubmitListener(Act_RegisterCustomer act_RegisterCustomer) {
        this.registerCustomer = act_RegisterCustomer;
    }

    @Override
    public void onClick(View v) {
        //region Validation
        if (registerCustomer.mailEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_email),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        // The invalid-meta template has a # placeholder that is replaced by the field label; e.g.
        // a template "# is not valid" would read as the localized email label followed by "is not
        // valid".
        String strLocalMeta = registerCustomer.getResources().getString(R.string.alarm_register_customer_invalid_meta);
        // The format check runs after the presence check, so an empty address gets the
        // missing-email alert rather than the invalid-email one.
        if (!Validator.isValidEmail(registerCustomer.mailEdit.getText().toString())) {
            String s = registerCustomer.getResources().getString(R.string.email);
            strLocalMeta = strLocalMeta.replace("#", s);
            CustomAlert.make(registerCustomer, strLocalMeta, CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (registerCustomer.passwordEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_pas),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        // An empty confirmation is reported before the mismatch check, so the user gets the more
        // specific prompt.
        if (registerCustomer.passwordConfirmEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_pas2),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        // The passwords must match exactly, case and whitespace included; e.g. "abc" and "abc "
        // fail.
        if (!registerCustomer.passwordEdit.getText().toString().equals(registerCustomer.passwordConfirmEdit.getText().toString())) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_invalidpas),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (registerCustomer.firstNameEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_name),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        if (registerCustomer.lastNameEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_family),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        // Here the mobile number is always required, whereas the profile editor waives it after a
        // Google sign-in.
        if (registerCustomer.mobileEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_tel),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }

        if (registerCustomer.addressEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_addres),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }

        if (registerCustomer.cityEdit.getText().toString().equals("")) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_city),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }

        // rulesAccepted mirrors the rules checkbox; when rules are enabled the box must be ticked.
        if (registerCustomer.registerRulesEnabled && !registerCustomer.rulesAccepted) {
            CustomAlert.make(registerCustomer,
                    registerCustomer.getResources().getString(R.string.alarm_register_customer_regulation),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
            return;
        }
        //endregion

        registerCustomer.sendRegisterRequest();
    }
}
