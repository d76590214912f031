/*
 * Forwards each tap to IntroActivity.next, which shows the next page or ends the intro.
 */
package com.mivanix.intro;

import android.view.View;

class IntroNextClickListener implements View.OnClickListener {
    final IntroActivity intro;

    IntroNextClickListener(IntroActivity intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        intro.next();
    }
}
