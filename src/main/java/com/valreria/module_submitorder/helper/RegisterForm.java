package com.valreria.module_submitorder.helper;

import android.content.Context;

import com.mivanix.aftab8.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's registration form (the register-form reply, cached as pref_register_frm): how
 * customers log in, and the fields they fill.
 */
public class RegisterForm {

    private JSONObject form;

    public RegisterForm(String json) {
        try {
            // Text that does not parse gives an empty form, so every getter returns its default.
            form = new JSONObject(json);
        } catch (JSONException e) {
            form = new JSONObject();
        }
    }

    public int getLoginType() {
        // 0 when absent or not a number.
        return form.optInt("login_type", 0);
    }

    /** The name of the field customers log in with. */
    public String getLoginFieldTitle(Context context) {
        // Falls back to the e-mail label when the store names no field.
        return form.optString("login_field_title", context.getString(R.string.email));
    }

    public CharSequence getUsernameHint(Context context) {
        return form.optString("username_hint", context.getString(R.string.email));
    }
}
