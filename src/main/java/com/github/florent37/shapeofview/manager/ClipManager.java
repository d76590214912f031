/*
 * Clips a view to a shape: set up a path for its size, then hand out the mask, outline and paint.
 */
package com.github.florent37.shapeofview.manager;

import android.graphics.Paint;
import android.graphics.Path;

public interface ClipManager {
    boolean requiresBitmap();

    Path createMask(int viewWidth, int viewHeight);

    Paint getPaint();

    Path getShadowConvexPath();

    void setupClipLayout(int viewWidth, int viewHeight);
}
