package com.valreria.setting.coustom;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.valreria.setting.prefs.PrefStore;

import java.util.Locale;

/**
 * The app's language, layout direction and digits: App sets them once, screens read them back.
 */
public class LayoutHelper {

    public static final int DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR;
    public static final int DIRECTION_RTL = View.LAYOUT_DIRECTION_RTL;
    public static final int DIGIT_LATIN = 0;
    public static final int DIGIT_PERSIAN = 1;

    static final String KEY_LANGUAGE = "pref_language";
    static final String KEY_DIRECTION = "pref_direction";
    static final String KEY_DIGITS = "pref_digit_type";

    private final Context context;
    private final PrefStore prefs;
    private String language;
    private int direction;
    private int digitType;

    public LayoutHelper(Context context) {
        this.context = context;
        prefs = new PrefStore(context);
        language = prefs.getString(KEY_LANGUAGE, "fa");
        direction = Integer.parseInt(prefs.getString(KEY_DIRECTION, String.valueOf(DIRECTION_RTL)));
        digitType = Integer.parseInt(prefs.getString(KEY_DIGITS, String.valueOf(DIGIT_PERSIAN)));
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDigitType(int digitType) {
        this.digitType = digitType;
    }

    /** Stores the choices for every later screen and applies the language to the app's resources. */
    public void apply() {
        prefs.putString(KEY_LANGUAGE, language);
        prefs.putString(KEY_DIRECTION, String.valueOf(direction));
        prefs.putString(KEY_DIGITS, String.valueOf(digitType));
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(new Locale(language));
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /** A context whose resources use the app's language and direction. */
    public Context getContext() {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        config.setLayoutDirection(new Locale(language));
        return context.createConfigurationContext(config);
    }

    public int getLayoutDirection() {
        return direction;
    }

    public int getTextDirection() {
        return direction == DIRECTION_RTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;
    }
}
