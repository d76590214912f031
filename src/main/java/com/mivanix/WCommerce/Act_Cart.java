/*
 * Shows the cart screen. It colours the bar from the store's saved settings, sets the colour and
 * typeface of its four labels, wires back to a listener, and places a CheckoutFragment in the
 * frame.
 */
package com.mivanix.WCommerce;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

import app.checkout.CheckoutFragment;

/**
 * The cart: hosts the checkout under the store's bar.
 */
public class Act_Cart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cart);
        getWindow().getDecorView().setLayoutDirection(new LayoutHelper(this).getLayoutDirection());
        PrefStore prefs = new PrefStore(this);
        // Saved colours are stored without the leading hash, so one is added here. The defaults
        // apply when nothing is stored, and Color.parseColor throws on a malformed value.
        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        for (int id : new int[]{R.id.bar_img_back, R.id.bar_txt_back, R.id.bar_img_title, R.id.bar_txt_title}) {
            TextView text = (TextView) findViewById(id);
            text.setTextColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
            text.setTypeface(PrefStore.getTypeface(this));
        }
        findViewById(R.id.bar_rl_back).setOnClickListener(new BackClickListener(this));
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second checkout.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.act_cart_frame, new CheckoutFragment()).commit();
        }
    }
}
