/*
 * Reads and writes the last order token in preferences. The getter returns an empty string when no
 * token has been stored.
 */
package com.mivanix.Schema;

import android.content.Context;

import com.valreria.setting.prefs.PrefStore;

public class LastOrderStore {
    Context context;

    public LastOrderStore(Context context) {
        this.context = context;
    }


    public void setLastOrderToken(String token) {
        new PrefStore(context).putString("LastOrderToken", token);
    }

    public String getLastOrderToken() {
        return new PrefStore(context).getString("LastOrderToken", "");
    }
}
