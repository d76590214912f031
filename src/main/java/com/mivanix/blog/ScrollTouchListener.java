/*
 * Stops the post content view from being scrolled by touch. Each touch turns off its scroll bars
 * and its scroll-container role.
 */
package com.mivanix.blog;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ActViewPost post;

    ScrollTouchListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        post.contentView.setVerticalScrollBarEnabled(false);
        post.contentView.setHorizontalScrollBarEnabled(false);
        post.contentView.setScrollContainer(false);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            return true; // consume move events
        }
        // Other actions return false, so taps still reach the view's own handling.
        return false;
    }
}
