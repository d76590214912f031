/*
 * Animates a view into a circle that flies to a source view. start snapshots the hidden view into
 * a circular image placed over the activity's decor view at the same screen position, hides the
 * real view, and animates the circle's radius and scale. When that stage ends,
 * RevealAnimatorListener moves the circle to the source view and shrinks it to nothing. Call
 * withActivity, setHiddenView and setSourceView before start, and only after layout, because view
 * sizes are read when they are set.
 */
package ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class CircleReveal {

    private Bitmap snapshot;
    private View hiddenView;
    private WeakReference<Activity> activityRef;

    /**
     * The overlay shown during the animation. RevealAnimatorListener reads and moves it directly.
     */
    CircleImageView circleView;

    Animator.AnimatorListener userListener;

    /**
     * revealDuration times the first stage. expandDuration times the move to the source view, and
     * shrinkDuration times the final shrink.
     */
    private int revealDuration = 1000;
    int shrinkDuration = 200;
    int expandDuration = 1000;

    private int borderColor;
    private int borderWidth;

    /**
     * The start size comes from the hidden view and the end size from the source view. The
     * listener uses all four values to compute where the circle lands.
     */
    float startHeight;
    float startWidth;
    float endWidth;
    float endHeight;
    View sourceView;

    public CircleReveal() {

        this.borderWidth = 1;
        this.borderColor = Color.BLACK;

    }

    /**
     * Reuses an existing overlay and adds it only when it has no parent, so the same view is never
     * added twice.
     */
    private boolean showCircle() {
        if (activityRef.get() != null) {
            ViewGroup parent = (ViewGroup) activityRef.get().getWindow().getDecorView();
            snapshot = captureView(hiddenView, hiddenView.getWidth(), hiddenView.getHeight());

            if (circleView == null) {
                circleView = new CircleImageView(activityRef.get());
            }

            circleView.setImageBitmap(snapshot);
            circleView.setBorderWidth(borderWidth);
            circleView.setBorderColor(borderColor);
            int[] cords = new int[2];

            hiddenView.getLocationOnScreen(cords);
            FrameLayout.LayoutParams lp;
            lp = new FrameLayout.LayoutParams(hiddenView.getWidth(), hiddenView.getHeight());
            // The top-left margins place the overlay at the hidden view's on-screen coordinates
            // inside the full-window decor view, so the snapshot covers the real view exactly.
            lp.setMargins(cords[0], cords[1], 0, 0);
            if (circleView.getParent() == null) {
                parent.addView(circleView, lp);
            }
        }
        return true;
    }

    /**
     * Recycles the snapshot, detaches the overlay and clears the reference so the next showCircle
     * creates a fresh one. It expects showCircle to have run, since snapshot and circleView must
     * be non-null.
     */
    final void cleanup() {

        snapshot.recycle();
        snapshot = null;
        if (circleView.getParent() != null) {
            ((ViewGroup) circleView.getParent()).removeView(circleView);
        }

        circleView = null;
    }

    public CircleReveal withActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        return this;
    }

    /**
     * The size is read immediately; a view that has not been laid out yet gives 0 by 0.
     */
    public CircleReveal setHiddenView(View view) {
        hiddenView = view;
        setStartSize(hiddenView.getWidth(), hiddenView.getHeight());
        return this;
    }

    private CircleReveal setEndSize(float width, float height) {
        endWidth = width;
        endHeight = height;
        return this;
    }

    private CircleReveal setStartSize(float width, float height) {
        startWidth = width;
        startHeight = height;
        return this;
    }

    public CircleReveal setSourceView(View sourceView) {
        this.sourceView = sourceView;
        this.setEndSize(sourceView.getWidth(), sourceView.getHeight());
        return this;
    }

    /**
     * The radius starts at the larger hidden-view dimension and ends at half the larger
     * source-view dimension, overshooting and then undershooting first. For example, a 400x300
     * view with an 80x60 source gives keyframes 400, 42, 36, 40. The scale stays at 1 for the
     * first third, drops to 0.5 over the middle third, and holds 0.5 to the end.
     */
    private AnimatorSet createAnimator() {
        float endRadius = Math.max(endWidth, endHeight) / 2;
        float startRadius = Math.max(startWidth, startHeight);
        ValueAnimator radiusAnimator = ObjectAnimator
                .ofFloat(circleView, "drawableRadius",
                        new float[]{startRadius, endRadius * 1.05f, endRadius * 0.9f, endRadius});

        radiusAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleYForward = ObjectAnimator.ofFloat(circleView, View.SCALE_Y, new float[]{1.0f, 1.0f, 0.5f, 0.5f});
        ObjectAnimator scaleXForward = ObjectAnimator.ofFloat(circleView, View.SCALE_X, new float[]{1.0f, 1.0f, 0.5f, 0.5f});

        AnimatorSet forwardAnimation = new AnimatorSet();

        forwardAnimation.setDuration(revealDuration);
        forwardAnimation.playTogether(scaleXForward, scaleYForward, radiusAnimator);
        // The listener receives the final radius so it can compute the landing position.
        forwardAnimation.addListener(new RevealAnimatorListener(this, endRadius));
        return forwardAnimation;
    }

    public CircleReveal setExpandDuration(int duration) {
        expandDuration = duration;
        return this;
    }

    /**
     * The real view is hidden only after the overlay is in place, so the snapshot stands in for it
     * without a visible gap.
     */
    public void start() {

        if (showCircle()) {

            hiddenView.setVisibility(View.INVISIBLE);
            createAnimator().start();
        }
    }

    /**
     * Draws an empty background and then the view into a new ARGB bitmap of the given size. A
     * width or height of 0 makes createBitmap throw IllegalArgumentException.
     */
    private Bitmap captureView(View view, int width, int height) {

        BitmapDrawable background = new BitmapDrawable();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(new Rect(0, 0, width, height));
        background.draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * RevealAnimatorListener forwards the first stage's start event to this listener.
     */
    public CircleReveal setListener(Animator.AnimatorListener listener) {
        userListener = listener;
        return this;
    }

}
