/*
 * Lets the list's back control act like the system back key by calling the screen's onBackPressed.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PlistBackListener implements View.OnClickListener {

    final Act_Plist plist;

    PlistBackListener(Act_Plist plist) {
        this.plist = plist;
    }

    @Override
    public void onClick(View view) {
        plist.onBackPressed();
    }
}
