/*
 * Sends clicks on the bar's back area to the activity's onBackPressed, so it climbs one category
 * level.
 */
package com.mivanix.modules.customcategory.Act;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Act_CustomCat activity;

    BackClickListener(Act_CustomCat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
