package com.valreria.setting.debug;

import android.content.Context;
import android.view.View;

import com.valreria.setting.prefs.PrefStore;

/**
 * Debug mode: shows the screens' debug views and lets DebugLog write.
 */
public class DebugHelper {

    private final PrefStore prefs;

    public DebugHelper(Context context) {
        prefs = new PrefStore(context);
    }

    public void setEnabled(boolean enabled) {
        prefs.putBoolean(DebugLog.KEY_DEBUG, enabled);
    }

    public void showDebugViews(View first, View second) {
        int visibility = prefs.getBoolean(DebugLog.KEY_DEBUG, false) ? View.VISIBLE : View.GONE;
        first.setVisibility(visibility);
        second.setVisibility(visibility);
    }
}
