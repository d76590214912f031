/*
 * Sends the customer to the system Wi-Fi settings; this screen stays underneath, so back returns
 * to it.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's Wi-Fi settings.
 */
class TryAgainWifiClickListener implements View.OnClickListener {
    final Act_tryagain tryagain;

    TryAgainWifiClickListener(Act_tryagain tryagain) {
        this.tryagain = tryagain;
    }

    @Override
    public void onClick(View v) {
        tryagain.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
