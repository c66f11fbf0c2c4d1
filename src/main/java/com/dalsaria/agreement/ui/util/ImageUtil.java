/*
 * Builds GradientDrawable backgrounds in code: a single rounded colour fill, or a two-colour
 * gradient along the given orientation with the same rounded corners; each call returns a new
 * drawable.
 */
package com.dalsaria.agreement.ui.util;

import android.graphics.drawable.GradientDrawable;

public class ImageUtil {

    public static GradientDrawable getRoundDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable getGradientDrawable(float radius, GradientDrawable.Orientation orientation, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
