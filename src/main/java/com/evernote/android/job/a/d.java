package com.evernote.android.job.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import com.evernote.android.job.r;

public final class d {
    public static boolean a() {
        return false;
    }

    @TargetApi(17)
    public static a_2 a(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryStatus == null) {
            return a_2.a;
        }
        float level = ((float) batteryStatus.getIntExtra("level", -1)) / ((float) batteryStatus.getIntExtra("scale", -1));
        int i = batteryStatus.getIntExtra("plugged", 0);
        boolean z = i == 1 || i == 2 || (Build.VERSION.SDK_INT >= 17 && i == 4);
        return new a_2(z, level);
    }

    public static r.d b(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return r.d.ANY;
        }
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (!android.support.v4.e.a_2.a(cm)) {
                return r.d.UNMETERED;
            }
            return networkInfo.isRoaming() ? r.d.CONNECTED : r.d.NOT_ROAMING;
        }
        return r.d.ANY;
    }

    public static boolean c(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService("power");

        if (Build.VERSION.SDK_INT >= 23) {
            return !(!pm.isDeviceIdleMode() && pm.isInteractive());
        } else if (Build.VERSION.SDK_INT >= 20) {
            return !pm.isInteractive();
        } else {
            return !pm.isScreenOn();
        }
    }
}
