package com.mivanix.WCommerce;

import android.content.Intent;

import com.mivanix.Api.SyncTask;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.model.SettingEntry;

/**
 * Ends the splash's sync: caches the new settings' key/values and goes on, or offers to try again
 * when the settings could not be had.
 */
class SplashSettingSyncCallback implements SyncTask.SyncListener {
    final Act_Splash splash;

    SplashSettingSyncCallback(Act_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onComplete(int result) {
        splash.progressView.stop();
        // The result code is not looked at. Settings are read as the sync saved them, and as ""
        // when none were saved.
        String json = splash.prefs.getString("pref_jsonsetting", "");
        splash.jsonSettings = new GoogleSettings(json);
        for (SettingEntry item : SettingEntry.parseList(json)) {
            // Each entry's value is kept under its own key. When a key repeats, the last value
            // wins.
            splash.prefs.putString(item.getKey(), item.getValue());
        }
        splash.logSpeedTime("Settings synced");
        splash.navigateNext();
    }

    @Override
    public void onError(Exception error) {
        splash.progressView.stop();
        splash.startActivity(new Intent(splash, Act_tryagain.class));
        // The splash is finished so that back from the retry screen does not return to it.
        splash.finish();
    }
}
