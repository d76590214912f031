/*
 * Starts the stored activity class from the stored activity on every tap; each home entry gets its
 * own instance with its own target screen.
 */
package com.mivanix.WCommerce;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens one screen from the home screen.
 */
class MainEntryClickListener implements View.OnClickListener {
    final Activity home;
    final Class<?> screen;

    MainEntryClickListener(Activity home, Class<?> screen) {
        this.home = home;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        home.startActivity(new Intent(home, screen));
    }
}
