/*
 * Fades the view's own alpha to 1 or 0. Passing false uses a zero duration, which still applies
 * the change through the view's animator on its next frame, not at once.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title that fades in and out.
 */
public class TitleBar extends TextView {

    static final int FADE_MS = 200;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean animate) {
        animate().alpha(1f).setDuration(animate ? FADE_MS : 0);
    }

    public void hide(boolean animate) {
        animate().alpha(0f).setDuration(animate ? FADE_MS : 0);
    }
}
