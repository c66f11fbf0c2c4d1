package com.dalsaria.gonzalez;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in 1920x1080 design units to the real screen: horizontal values by the
 * screen's width, vertical values and text by its height.
 */
public class GonScreenAdapter {

    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    private static final GonScreenAdapter instance = new GonScreenAdapter();

    public static GonScreenAdapter getInstance() {
        return instance;
    }

    public int scaleX(int val) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.round(1f * val * Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH);
    }

    public int scaleY(int val) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.round(1f * val * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT);
    }
}
