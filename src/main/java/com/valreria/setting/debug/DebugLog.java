package com.valreria.setting.debug;

import android.content.Context;
import android.util.Log;

import com.valreria.setting.prefs.PrefStore;

/**
 * Writes to the log only while debug mode is on.
 */
public class DebugLog {

    public static final String KEY_DEBUG = "pref_debug_mode";

    public static void log(Context context, String tag, String msg) {
        if (new PrefStore(context).getBoolean(KEY_DEBUG, false)) {
            Log.d(tag, msg);
        }
    }
}
