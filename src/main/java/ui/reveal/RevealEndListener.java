/*
 * Only the end of the animation is handled; Animator also calls onAnimationEnd after a cancel, so
 * a cancelled flight is cleaned up too.
 */
package ui.reveal;

import android.animation.Animator;

/**
 * Ends the fly-to-cart animation: tells the caller's listener, then removes the flying circle.
 */
class RevealEndListener implements Animator.AnimatorListener {
    final RevealAnimatorListener owner;

    RevealEndListener(RevealAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The caller's listener runs before cleanup, while the circle is still in place.
        if (owner.owner.userListener != null)
            owner.owner.userListener.onAnimationEnd(animation);
        owner.owner.cleanup();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
