package app.ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Builds a one-effect animation of a view: pick the effect, its repeats and its duration, then
 * play it on the view.
 */
public class ViewAnimator {

    public enum Effect {
        /** Slides the view in from the left edge of its window. */
        SLIDE_LEFT
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Effect effect;
        private int repeat;
        private long duration;

        public Builder effect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder repeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** The animation of the view, not yet started. */
        public ObjectAnimator playOn(View view) {
            // It starts one root-view width to the left and ends in place: a 1080 px root goes
            // from -1080 to 0. Before layout the width is 0, so nothing moves.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.getRootView().getWidth(), 0);
            // This is the number of extra plays after the first, so the default 0 plays once.
            animator.setRepeatCount(repeat);
            // An unset duration stays 0, so the animation jumps straight to its end.
            animator.setDuration(duration);
            return animator;
        }
    }
}
