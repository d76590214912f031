package com.valreria.module_submitorder.model;

import android.text.InputType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One field of the store's register form, as its "register_form" array gives it. Flags are the
 * strings "1"/"0"; the options are kept as the JSON array text the store sent.
 */
public class FormField {

    /**
     * Read on demand; getters give "" for keys the store left out.
     */
    private final JSONObject field;

    FormField(JSONObject field) {
        this.field = field;
    }

    public static List<FormField> fromJsonArray(JSONArray array) throws JSONException {
        List<FormField> fields = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not an object rejects the whole form.
            fields.add(new FormField(array.getJSONObject(i)));
        }
        return fields;
    }

    /** The keyboard for an input format; anything unknown gets plain text. */
    public static int toInputType(String inputFormat) {
        // A null format would throw here; getInputFormat never returns null.
        switch (inputFormat) {
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "password":
                // The password variation masks what is typed.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "phone":
                return InputType.TYPE_CLASS_PHONE;
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /** The choices of a radio_button or list field; unreadable options give none. */
    public static String[] parseOptions(String options) {
        // Text that is not an array gives an empty list, as does "[]".
        try {
            JSONArray array = new JSONArray(options);
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return items;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public String getName() {
        return field.optString("name");
    }

    public String getLabel() {
        return field.optString("label");
    }

    public String getType() {
        return field.optString("type");
    }

    public String getValue() {
        return field.optString("value");
    }

    public String getVisible() {
        // Flags come back as text such as "1"; compare them as strings.
        return field.optString("visible");
    }

    public String getRequired() {
        return field.optString("required");
    }

    public String getEditable() {
        return field.optString("editable");
    }

    public String getInputFormat() {
        return field.optString("input_format");
    }

    public String getOptions() {
        // "[]" lets fields without options give an empty choice list rather than none at all.
        return field.optString("options", "[]");
    }
}
