/*
 * Restarts the app from the splash screen in a fresh task and closes this screen.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

/**
 * Starts the app again from the splash.
 */
class TryAgainRestartClickListener implements View.OnClickListener {
    final Act_tryagain tryagain;

    TryAgainRestartClickListener(Act_tryagain tryagain) {
        this.tryagain = tryagain;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tryagain, Act_Splash.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the old task, so back from the splash
        // cannot return here or to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        tryagain.startActivity(intent);
        tryagain.finish();
    }
}
