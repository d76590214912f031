/*
 * Decides where the splash goes once sync has finished. It opens the login screen with request
 * code 5 when settings require login and none is stored; otherwise it calls openMainScreen
 * directly.
 */
package com.mivanix.SubDomain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.mivanix.WCommerce.Act_LoginCustomer;

class LoginRedirectTask implements Runnable {
    final SplashSyncListener owner;

    LoginRedirectTask(SplashSyncListener owner) {
        this.owner = owner;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {

        Log.i("SpeedTime", "SpeedTime 4");


        // The login path needs both conditions. ENTER_WITH_LOGIN defaults to false when the key is
        // missing.
        if (owner.splash.getIntent() != null && owner.splash.jsonSettings.getBoolean("ENTER_WITH_LOGIN", false)) {
            if (!owner.splash.settings.getBoolean("pref_islogin2", false)) {
                Intent intentLoginCustomer = new Intent(owner.splash, Act_LoginCustomer.class);
                owner.splash.startActivityForResult(intentLoginCustomer, 5);
            } else {
                owner.splash.openMainScreen();
            }

        } else {
            owner.splash.openMainScreen();
        }

    }
}
