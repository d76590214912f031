package com.mivanix.WCommerce;

import android.animation.Animator;
import android.view.View;

/**
 * When the image has flown into the cart: shows the image again and the cart's new count.
 */
class PviewCartAnimListener implements Animator.AnimatorListener {

    final Act_Pview pview;

    PviewCartAnimListener(Act_Pview pview) {
        this.pview = pview;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // CircleReveal hides the image it flies and leaves it hidden.
        pview.pager.setVisibility(View.VISIBLE);
        // The count changes only once the image reaches the cart, not when the flight starts.
        pview.showCartCount();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
