package com.valreria.setting.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    /**
     * Returns true if either the Wi-Fi or the mobile network reports connected. Other network
     * types, such as Ethernet or VPN, are not examined.
     */
    public static Boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNwInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo cellNwInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


        // a device may lack one of the radios, in which case its info is null
        if ((wifiNwInfo == null || !wifiNwInfo.isConnected()) && (cellNwInfo == null || !cellNwInfo.isConnected()))
            return false;
        return true;
    }


}
