/*
 * Back button on the category screen; it delegates to the activity's onBackPressed so the
 * activity's own back handling applies.
 */
package com.mivanix.WCommerce;

import android.view.View;

class PcatBackListener implements View.OnClickListener {

    final Act_Pcat pcat;

    PcatBackListener(Act_Pcat act_Pcat) {
        this.pcat = act_Pcat;
    }

    @Override
    public void onClick(View view) {
        pcat.onBackPressed();
    }
}
