package com.valreria.setting.coustom;

import android.app.Activity;

import com.mivanix.aftab8.R;

/**
 * Closes a screen whose work is done, sliding back to the one that opened it.
 */
public class ActivityHelper {

    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
