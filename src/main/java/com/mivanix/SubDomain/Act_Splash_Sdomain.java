/*
 * Shows the splash for a chosen subdomain. It themes the window, starts a spinner and runs
 * SyncTask with a SplashSyncListener. On success the listener loads jsonSettings and, through
 * LoginRedirectTask, either asks for login or calls openMainScreen. On failure it shows an error
 * snackbar. Those two helper classes read and write the package-private fields.
 */
package com.mivanix.SubDomain;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.mivanix.Api.SyncTask;
import com.mivanix.WCommerce.Act_Main;
import com.mivanix.WCommerce.Act_NavigationButton;
import com.mivanix.aftab8.R;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;
import com.rey.material.widget.ProgressView;

public class Act_Splash_Sdomain extends AppCompatActivity {


    ProgressView progressView;
    GoogleSettings jsonSettings;

    PrefStore settings;
    Typeface typeface;
    Snackbar errorSnackbar;


    final void openMainScreen() {
        Log.i("SpeedTime", "SpeedTime 5");

        // jsonSettings must already have been filled by SplashSyncListener.onComplete. A
        // NAVIGATION_BUTTON of exactly 1 picks Act_NavigationButton; any other value, or a missing
        // key (-1), picks Act_Main.
        if (jsonSettings.getInt("NAVIGATION_BUTTON", -1) == 1) {
            Intent ii = new Intent(this, Act_NavigationButton.class);
            startActivity(ii);
        } else {
            Intent ii = new Intent(this, Act_Main.class);
            startActivity(ii);
        }
        Log.i("SpeedTime", "SpeedTime 6");

        // The splash is finished so that Back from the next screen does not return to it.
        Act_Splash_Sdomain.this.finish();

    }


    private void startSync() {
        SyncTask task = new SyncTask(this);
        task.setListener(new SplashSyncListener(this));
        // run is called directly, so the requests start on the UI thread and the task's Handler
        // binds to the main looper.
        task.run();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the request code of the login screen
        if (requestCode == 5) {
            // A stored login means the login screen succeeded. Without one, the splash backs out.
            if (settings.getBoolean("pref_islogin2", false)) {
                //User Is Login
                // Handle The Returned Message From Login Activity
                openMainScreen();
            } else {
                //User Not Login
                Act_Splash_Sdomain.this.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        LayoutHelper layoutHelper = new LayoutHelper(getBaseContext());
        layoutHelper.apply();

        settings = new PrefStore(getBaseContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colors are stored as hex without the "#"; for example, f53600 becomes #f53600.
            // setStatusBarColor needs API 21, hence the version check.
            window.setStatusBarColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        typeface = PrefStore.getTypeface(getBaseContext());

        setContentView(R.layout.act_splash_sdomain);

        progressView = (ProgressView) findViewById(R.id.pview);
        progressView.start();

        Log.i("SpeedTime", "SpeedTime 1");


        startSync();
    }
}
