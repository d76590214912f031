package com.valreria.module_submitorder.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The register form's values by field name, in the order the fields came.
 */
public class FormValues {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void put(String name, String value) {
        values.put(name, value);
    }

    /** Null for a field that has no value. */
    public String get(String name) {
        return values.get(name);
    }

    public void remove(String name) {
        values.remove(name);
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
