package com.valreria.setting.dialog;

import android.app.Activity;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    /**
     * Takes an Activity rather than any Context because a dialog needs an activity's window to
     * show in.
     */
    public ProgressDialog(Activity activity) {
        super(activity);
    }
}
