/*
 * Logs out through a LoginManager that gets a new AdvancedWebView made on the home screen.
 * Whatever code comes back, the home screen refreshes its entries.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.login.LoginManager;
import im.delight.android.webview.AdvancedWebView;

/**
 * Logs the customer out from the home screen.
 */
class LogoutClickListener implements View.OnClickListener, LoginManager.LoginListener {
    final Act_Main home;

    LogoutClickListener(Act_Main home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        new LoginManager(home, this).logout(new AdvancedWebView(home));
    }

    @Override
    public void onLoginResult(int result) {
        home.refreshEntries();
    }
}
