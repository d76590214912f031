/*
 * Handles a tap on a subdomain row. Switching to a different subdomain first clears the stored
 * login and related preferences; then the choice is saved and the splash screen is started for it.
 */
package com.mivanix.SubDomain;

import android.content.Intent;
import android.view.View;

import app.core.recycler.RecyclerItemClickListener;

class SubDomainClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final Act_SubDomain activity;

    SubDomainClickListener(Act_SubDomain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        //check Clean Data
        if (!activity.settings.getString("subdomain_url", "").equals(activity.subDomains.get(position).getSubdomain())) {

            activity.settings.putBoolean("pref_islogin2", false);
            activity.settings.putString("pref_infologin2", "");
            activity.settings.putString("pref_shipingmeta", "");
            activity.settings.putString("pref_userlogin", "");
            activity.settings.putString("pref_passlogin", "");
            activity.settings.putString("pref_jsonbuy", "[]");
            activity.settings.putString("pref_jsoncoupon", "");
        }
        // Written on every tap, so picking the same subdomain again keeps the stored session and
        // only restarts the splash.
        activity.settings.putString("subdomain_url", activity.subDomains.get(position).getSubdomain());
        activity.startActivity(new Intent(activity, Act_Splash_Sdomain.class));
    }
}
