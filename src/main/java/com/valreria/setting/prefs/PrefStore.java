/*
 * Wraps the private "pref" preferences file. The instance getters and setters go straight to it,
 * and the static helpers build a new PrefStore for each read. The cookie methods keep the session
 * cookies as newline-separated name=value lines under KEY_COOKIES; saveCookies merges new cookies
 * into them and getCookies parses them back.
 */
package com.valreria.setting.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences: settings cached from the store, login state, cart and the session cookies.
 */
public class PrefStore {

    public static final boolean DEFAULT_IS_LOGIN = false;
    public static final boolean DEFAULT_WALLET_IN_MENU = true;

    static final String FILE = "pref";
    static final String KEY_COOKIES = "pref_cookies";

    private final SharedPreferences preferences;

    public PrefStore(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after this sees the new value.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * The value is unboxed, so a null Boolean throws NullPointerException.
     */
    public void put(String key, Boolean value) {
        putBoolean(key, value);
    }

    /** Writes pending changes at once; the put methods already apply them. */
    public void commit() {
        preferences.edit().commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return new PrefStore(context).getBoolean(key, def);
    }

    public static String readString(Context context, String key, String def) {
        return new PrefStore(context).getString(key, def);
    }

    /** The text font's file name under assets/font/, for pages that load it themselves. */
    public static String getFontName(Context context) {
        return "fedservicebold.ttf";
    }

    /**
     * Each call reads the font from assets again into a new Typeface, so callers that need it
     * often load it once and keep it.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/" + getFontName(context));
    }

    public static Typeface getIconTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
    }

    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        // With nothing stored, split gives one empty string, which the isEmpty check skips; split
        // also drops the trailing empty piece after the last newline.
        for (String header : preferences.getString(KEY_COOKIES, "").split("\n")) {
            if (!header.isEmpty()) {
                cookies.addAll(HttpCookie.parse(header));
            }
        }
        return cookies;
    }

    /** Keeps the cookies of the Set-Cookie headers, a newer cookie replacing one of the same name. */
    public void saveCookies(List<String> setCookieHeaders) {
        List<HttpCookie> cookies = getCookies();
        for (String header : setCookieHeaders) {
            for (HttpCookie cookie : HttpCookie.parse(header)) {
                // Walks backwards so that removing an entry does not shift the entries still to be
                // checked; every older cookie with this name is removed.
                for (int i = cookies.size() - 1; i >= 0; i--) {
                    if (cookies.get(i).getName().equals(cookie.getName())) {
                        cookies.remove(i);
                    }
                }
                cookies.add(cookie);
            }
        }
        StringBuilder headers = new StringBuilder();
        for (HttpCookie cookie : cookies) {
            // Only the name and value are written, so attributes such as path or expiry are not
            // kept. Example: stored "a=1\nb=2\n" plus the header "a=3" gives "b=2\na=3\n".
            headers.append(cookie.getName()).append('=').append(cookie.getValue()).append('\n');
        }
        putString(KEY_COOKIES, headers.toString());
    }
}
