package com.valreria.module_submitorder.helper;

import android.util.Patterns;

/**
 * Checks on what the customer types into a form.
 */
public class Validator {

    public static boolean isValidEmail(String email) {
        // Null gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
