package com.valreria.setting.config;

import android.content.Context;

import com.valreria.setting.prefs.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the store's settings (the ?GET_setting reply cached as pref_jsonsetting): one JSON object
 * looked up by key, with nested objects for sections.
 */
public class GoogleSettings {

    public JSONObject settingJson;

    public GoogleSettings(String json) {
        try {
            settingJson = new JSONObject(json);
        } catch (JSONException e) {
            settingJson = new JSONObject();
        }
    }

    public GoogleSettings(Context context) {
        this(new PrefStore(context).getString("pref_jsonsetting", ""));
    }

    public String getString(String key, String def) {
        return settingJson.has(key) ? settingJson.optString(key, def) : def;
    }

    public int getInt(String key, int def) {
        return settingJson.optInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return settingJson.optBoolean(key, def);
    }

    public String getString(String section, String key, String def) {
        JSONObject group = settingJson.optJSONObject(section);
        return group != null && group.has(key) ? group.optString(key, def) : def;
    }

    public boolean getBoolean(String section, String key, boolean def) {
        JSONObject group = settingJson.optJSONObject(section);
        return group != null ? group.optBoolean(key, def) : def;
    }

    /** Whether the store shows a field (a key of its "show_items" section); shown unless it says false. */
    public boolean isVisible(String key) {
        return getBoolean("show_items", key, true);
    }

    /** The stores of a multi-store app, empty when there are none. */
    public JSONArray getSubDomains() {
        JSONArray domains = settingJson.optJSONArray("sub_domains");
        return domains != null ? domains : new JSONArray();
    }

    public JSONObject getPrefs() throws JSONException {
        return settingJson.getJSONObject("prefs");
    }
}
