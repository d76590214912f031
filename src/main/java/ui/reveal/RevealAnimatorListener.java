/*
 * Runs the second stage of CircleReveal. It forwards the first stage's start to the user's
 * listener. When that stage ends, it moves the circle onto the source view, shrinks it to zero
 * scale, and hands the end to RevealEndListener.
 */
package ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class RevealAnimatorListener implements Animator.AnimatorListener {

    final CircleReveal owner;
    /**
     * The final radius from the first stage, used to centre the circle on the source view.
     */
    final float radius;

    RevealAnimatorListener(CircleReveal owner, float radius) {

        this.owner = owner;
        this.radius = radius;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        if (owner.userListener != null)
            owner.userListener.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {


        int[] pointOfCircle = new int[2];
        int[] pointOfView = new int[2];
        owner.circleView.getLocationOnScreen(pointOfCircle);
        owner.sourceView.getLocationOnScreen(pointOfView);

        float cy = owner.circleView.getY();
        float cx = owner.circleView.getX();

        // The target is the current position plus the screen offset from the circle to the source
        // view, corrected by half-size terms. For example, with start height 300, radius 40 and
        // end height 60, the inner term is (150 - 40) / 2 = 55 and the last term is 30 - 20 = 10,
        // so the target is cy + (sourceY - (circleY + 55)) + 10.
        float hiddenPointY = cy
                +
                (pointOfView[1] - (pointOfCircle[1] + ((owner.startHeight * .5f - radius * 2 * .5f) / 2.0f))) + (owner.endHeight * .5f - radius * .5f);
        float hiddenPointX = cx
                +
                (pointOfView[0] - (pointOfCircle[0] + ((owner.startWidth * .5f - radius * 2 * .5f) / 2.0f))) + (owner.endWidth * .5f - radius * .5f);

        ValueAnimator xAnimator = ObjectAnimator.ofFloat(owner.circleView, View.X, cx, hiddenPointX);
        // X eases out while Y moves linearly, so the circle follows a curved path rather than a
        // straight line.
        xAnimator.setInterpolator(new EaseOutInterpolator(this));

        ValueAnimator yAnimator = ObjectAnimator.ofFloat(owner.circleView, View.Y, cy, hiddenPointY);
        yAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet itemAnimator = new AnimatorSet();
        itemAnimator.playTogether(xAnimator, yAnimator);
        itemAnimator.setDuration(owner.expandDuration);


        AnimatorSet shrinkAnimation = new AnimatorSet();

        // The shrink starts from 0.5, the scale the first stage left the circle at, so there is no
        // visible jump.
        ObjectAnimator scaleYShrink = ObjectAnimator.ofFloat(owner.circleView, View.SCALE_Y, new float[]{0.5f, 0.0f});
        ObjectAnimator scaleXShrink = ObjectAnimator.ofFloat(owner.circleView, View.SCALE_X, new float[]{0.5f, 0.0f});

        shrinkAnimation.setDuration(owner.shrinkDuration);
        shrinkAnimation.playTogether(scaleXShrink, scaleYShrink);

        AnimatorSet endAnimation = new AnimatorSet();

        // The move runs for expandDuration, then the shrink runs for shrinkDuration.
        endAnimation.playSequentially(itemAnimator, shrinkAnimation);
        endAnimation.addListener(new RevealEndListener(this));
        endAnimation.start();

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
