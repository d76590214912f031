/*
 * Shows a portrait-only retry screen. On Lollipop and later it colours the status bar from a
 * stored preference. It applies the app typeface to the message and to both buttons. The retry
 * button is wired to TryAgainRestartClickListener and the settings button to
 * TryAgainWifiClickListener.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

public class Act_tryagain extends AppCompatActivity {

    PrefStore settings;
    Context baseContext;
    LayoutHelper layoutHelper;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // baseContext is taken from LayoutHelper rather than from the activity, while PrefStore
        // reads preferences through the activity's base context.
        layoutHelper = new LayoutHelper(getBaseContext());
        baseContext = layoutHelper.getContext();
        settings = new PrefStore(getBaseContext());

        // setStatusBarColor exists only from API 21, hence the version guard; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor needs a leading '#', so it is prepended here; the stored value must
            // therefore omit it, or parseColor throws IllegalArgumentException and the screen
            // fails to open.
            window.setStatusBarColor(Color.parseColor("#"+settings.getString("COLOR_GENERAL_STATUSBAR_BG","f53600")));
        }
        // The layout is set before any findViewById call, since lookups before setContentView
        // return null.
        setContentView(R.layout.act_tryagain);
        typeface = PrefStore.getTypeface(this);

        TextView textView = (TextView) findViewById(R.id.tryagain_des);
        textView.setTypeface(typeface);

        TextView btn_try = (TextView) findViewById(R.id.tryagain_try);
        TextView btn_setting = (TextView) findViewById(R.id.tryagain_setting);

        btn_try.setTypeface(typeface);
        btn_setting.setTypeface(typeface);

        btn_try.setOnClickListener(new TryAgainRestartClickListener(this));
        btn_setting.setOnClickListener(new TryAgainWifiClickListener(this));
    }

}
