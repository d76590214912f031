package com.valreria.setting.coustom;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds made in code.
 */
public class DrawableFactory {

    /** A filled rectangle with a border: stroke width and corner radius in pixels. */
    public static Drawable createBorder(int strokeWidth, int radius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
