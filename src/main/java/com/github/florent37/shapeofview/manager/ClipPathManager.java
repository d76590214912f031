/*
 * Keeps one Path that setupClipLayout rebuilds for each view size from a pluggable
 * ClipPathCreator. createMask and getShadowConvexPath return that same object and ignore their
 * size arguments, so setupClipLayout must run first. Without a creator the path stays empty and no
 * bitmap is required.
 */
package com.github.florent37.shapeofview.manager;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ClipPathManager implements ClipManager {
    protected final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ClipPathCreator createClipPath = null;

    public ClipPathManager() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    public boolean requiresBitmap() {
        return createClipPath != null && createClipPath.requiresBitmap();
    }

    @Override
    public Path createMask(int viewWidth, int viewHeight) {
        return path;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    protected final Path createClipPath(int viewWidth, int viewHeight) {
        if (createClipPath != null) {
            return createClipPath.createClipPath(viewWidth, viewHeight);
        } else {
            return null;
        }
    }

    public void setClipPathCreator(ClipPathCreator provider) {
        this.createClipPath = provider;
    }

    @Override
    public void setupClipLayout(int viewWidth, int viewHeight) {
        // Reset first, so a creator that returns null leaves an empty path rather than the shape
        // from the previous size.
        path.reset();
        final Path providerPath = createClipPath(viewWidth, viewHeight);
        if (providerPath != null) {
            // Copies the creator's path into the held one, so callers already holding the returned
            // mask see the new shape.
            path.set(providerPath);
        }
    }

    @Override
    public Path getShadowConvexPath() {
        return this.path;
    }

    public interface ClipPathCreator {
        Path createClipPath(int viewWidth, int viewHeight);

        boolean requiresBitmap();
    }
}
