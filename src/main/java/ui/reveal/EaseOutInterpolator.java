/*
 * Eases out quadratically as 1 - (t - 1)^2, moving fast at first and slowing to a stop; t = 0.5
 * gives 0.75.
 */
package ui.reveal;

import android.animation.TimeInterpolator;

class EaseOutInterpolator implements TimeInterpolator {

    final RevealAnimatorListener owner;

    EaseOutInterpolator(RevealAnimatorListener owner) {

        this.owner = owner;

    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-Math.pow(input - 1, 2) + 1);
    }
}
