package app.anim.effect;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Short effects played on a view, set up with a Builder.
 */
public class ViewEffects {

    /** What the effect changes. */
    public enum Type {
        /** A full turn about the view's centre. */
        ROTATION(View.ROTATION, 0f, 360f);

        /**
         * The property the animator drives; from and to are its start and end values in that
         * property's units, degrees for ROTATION.
         */
        final Property<View, Float> property;
        final float from;
        final float to;

        Type(Property<View, Float> property, float from, float to) {
            this.property = property;
            this.from = from;
            this.to = to;
        }
    }

    /** How the effect's pace changes over its run. */
    public enum Easing {
        /** Backs off a little before moving on (cubic Bézier 0.6, -0.28, 0.735, 0.045). */
        BZR_EASE_IN_BACK(PathInterpolatorCompat.create(0.6f, -0.28f, 0.735f, 0.045f));

        /**
         * Each constant holds one interpolator instance, and every animator using that easing
         * shares it.
         */
        final Interpolator interpolator;

        Easing(Interpolator interpolator) {
            this.interpolator = interpolator;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The settings of one effect; animate plays it. */
    public static class Builder {

        private Type type = Type.ROTATION;
        private Easing easing = Easing.BZR_EASE_IN_BACK;
        /**
         * A run lasts 300 ms until setDuration changes it.
         */
        private long duration = 300L;
        private boolean repeat;

        public void setType(Type type) {
            this.type = type;
        }

        public void setEasing(Easing easing) {
            this.easing = easing;
        }

        /** The length of one run, in milliseconds. */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        /** With true the effect runs a second time right after the first. */
        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public void animate(View view) {
            // Each run starts at from, not at the view's current value, so a view left part-turned
            // jumps to from first.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, type.property, type.from, type.to);
            animator.setInterpolator(easing.interpolator);
            animator.setDuration(duration);
            // The repeat count is the number of extra runs: 1 gives two runs, so 300 ms becomes
            // 600 ms in all.
            animator.setRepeatCount(repeat ? 1 : 0);
            // RESTART jumps back to from for the second run. For a full turn, 360 and 0 look
            // alike, so the jump does not show.
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.start();
        }
    }
}
