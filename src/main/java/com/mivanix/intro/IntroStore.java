/*
 * Loads the intro pages from the "intro" array of the GoogleSettings JSON and keeps a PrefStore
 * flag saying the intro was completed. IntroActivity reads items and calls setShown after its last
 * page.
 */
package com.mivanix.intro;

import android.content.Context;

import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The intro pages of the store's settings ("intro": [{"title","text","image"}]), shown once.
 */
public class IntroStore {

    static final String KEY_SHOWN = "pref_intro_shown";

    public List<JSONObject> items = new ArrayList<>();
    private final PrefStore prefs;

    public IntroStore(Context context) {
        prefs = new PrefStore(context);
        JSONArray intro = new GoogleSettings(context).settingJson.optJSONArray("intro");
        // A missing "intro" array leaves items empty. Entries that are not objects are skipped, so
        // [{..}, 5, {..}] gives two pages.
        for (int i = 0; intro != null && i < intro.length(); i++) {
            if (intro.optJSONObject(i) != null) {
                items.add(intro.optJSONObject(i));
            }
        }
    }

    /** True until the intro has been seen once. */
    public boolean isAvailable() {
        return !prefs.getBoolean(KEY_SHOWN, false);
    }

    void setShown() {
        prefs.putBoolean(KEY_SHOWN, true);
    }
}
