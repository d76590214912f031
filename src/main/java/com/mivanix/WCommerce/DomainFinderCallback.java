package com.mivanix.WCommerce;

import android.content.Intent;

import com.mivanix.SubDomain.Act_SubDomain;
import com.mivanix.SubDomain.Act_Splash_Sdomain;
import com.valreria.setting.api.PostRequest;

/**
 * Takes the main store's settings, which list the stores, and opens the chosen store or the list
 * to choose one from.
 */
class DomainFinderCallback implements PostRequest.PostCallback {
    final Act_Splash splash;

    DomainFinderCallback(Act_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        // Stored before the next screen starts, so that screen can read the settings.
        splash.prefs.putString("pref_jsonsetting", result);
        // An empty subdomain_url means no store has been chosen yet, so the list opens.
        if (splash.prefs.getString("subdomain_url", "").equals("")) {
            splash.startActivity(new Intent(splash, Act_SubDomain.class));
        } else {
            splash.startActivity(new Intent(splash, Act_Splash_Sdomain.class));
        }
        // Finishing here keeps back from returning to the splash.
        splash.finish();
    }

    @Override
    public void onError(Exception ex, int resultCode) {
        // Any failure leads to the try-again screen.
        splash.startActivity(new Intent(splash, Act_tryagain.class));
        splash.finish();
    }
}
