package com.valreria.setting.coustom;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user. A Toast, so any context can show one.
 */
public class CustomAlert {

    public static final int TYPE_ALERT = 0;

    /** The last message made. */
    public static Toast instance;

    public static void make(Context context, String message, int type) {
        instance = Toast.makeText(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String message, int type) {
        make(context, message, type);
        instance.show();
    }
}
