/*
 * Slides the post screen's bottom bar out of view while the content scrolls down, and back in when
 * it scrolls up. The direction comes from comparing scrollY with oldScrollY.
 */
package com.mivanix.blog;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

class ScrollFabListener implements NestedScrollView.OnScrollChangeListener {
    final ActViewPost post;

    ScrollFabListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if ((scrollY > oldScrollY) && (scrollY > 0)) {
            Log.i("Place", "HIDE");
            // view.animate() exists only from API 12 (HONEYCOMB_MR1); on older versions the bar
            // stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Moves the bar down by its height plus 50 pixels so it clears the edge, e.g. 120
                // + 50 = 170.
                post.bottomBar.animate().translationY(post.bottomBar.getHeight() + 50).setInterpolator(new AccelerateInterpolator(2));
            }

        }
        // Equal scroll positions leave the bar as it is; a translation of 0 returns it to its
        // laid-out position.
        if (scrollY < oldScrollY) {
            Log.i("Place", "SHOW");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                post.bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            }

        }
    }
}
