package com.valreria.setting.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One plain key/value of the store's settings (a colour, a switch, a text); sections and lists
 * are left to GoogleSettings.
 */
public class SettingEntry {

    private final String key;
    private final String value;

    public SettingEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** The top-level keys of the settings JSON whose values are not objects or arrays. */
    public static List<SettingEntry> parseList(String json) {
        List<SettingEntry> entries = new ArrayList<>();
        try {
            // Malformed JSON is only logged, so the caller gets an empty list, never an exception.
            JSONObject settings = new JSONObject(json);
            Iterator<String> keys = settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = settings.get(key);
                // Nested objects and arrays are skipped. Numbers, booleans and JSON null become
                // their text, e.g. true becomes "true".
                if (!(value instanceof JSONObject) && !(value instanceof org.json.JSONArray)) {
                    entries.add(new SettingEntry(key, String.valueOf(value)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
