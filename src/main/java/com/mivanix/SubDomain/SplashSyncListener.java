/*
 * Receives SyncTask's result for the splash screen. On success it loads the synced settings and
 * hands the choice of next screen to LoginRedirectTask on the UI thread. On failure it shows an
 * indefinite connection error.
 */
package com.mivanix.SubDomain;

import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.TextView;

import com.mivanix.Api.SyncTask;
import com.mivanix.aftab8.R;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.model.SettingEntry;

import java.util.List;

class SplashSyncListener implements SyncTask.SyncListener {
    final Act_Splash_Sdomain splash;

    SplashSyncListener(Act_Splash_Sdomain splash) {
        this.splash = splash;
    }

    @Override
    public void onComplete(int result) {
        Log.i("SpeedTime", "SpeedTime 2");

        splash.progressView.stop();


        // openMainScreen and LoginRedirectTask both read jsonSettings, so it is set before either
        // runs.
        splash.jsonSettings = new GoogleSettings(splash.settings.getString("pref_jsonsetting", ""));

        Log.i("SpeedTime", "SpeedTime 3");


        //Cache settings
        List<SettingEntry> arrayList = SettingEntry.parseList(splash.settings.getString("pref_jsonsetting", ""));
        for (SettingEntry item : arrayList) {
            splash.settings.putString(item.getKey(), item.getValue());
        }

        // runOnUiThread runs the task at once if this call is already on the UI thread; otherwise
        // the task is queued there.
        splash.runOnUiThread(new LoginRedirectTask(this));


    }

    @Override
    public void onError(Exception error) {
        splash.errorSnackbar = Snackbar.make(
                splash.findViewById(R.id.main_drawer_layout),
                splash.getResources().getString(R.string.ErrorConnection),
                Snackbar.LENGTH_INDEFINITE);

        splash.progressView.stop();//Hide Progress


        ((TextView) splash.errorSnackbar.getView().findViewById(R.id.snackbar_text)).setTypeface(splash.typeface);

        splash.errorSnackbar.show();
    }
}
