package com.mivanix.WCommerce;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

/**
 * Tells the user that this version of the app is too old for the store.
 */
public class Act_Update extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen offers no action. Only the message gets the store's typeface.
        setContentView(R.layout.act_update);
        ((TextView) findViewById(R.id.update_des)).setTypeface(PrefStore.getTypeface(this));
    }
}
