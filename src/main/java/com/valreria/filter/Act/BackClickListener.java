/*
 * Sends a tap on the back row to the activity's onBackPressed, which closes the screen without
 * setting a result.
 */
package com.valreria.filter.Act;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final Act_Filter activity;

    BackClickListener(Act_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }


}
