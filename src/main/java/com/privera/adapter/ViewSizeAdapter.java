/*
 * Scales design sizes to the device. The x scale is the longer screen side over the design width,
 * and the y scale is the shorter side over the design height, so the result does not depend on
 * orientation.
 */
package com.privera.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Lays views out from sizes given for a design screen, scaled to the real one.
 */
public class ViewSizeAdapter {
    private final DisplayMetrics dm;
    private final double scaleX;
    private final double scaleY;

    public ViewSizeAdapter(Context context, double designWidth, double designHeight) {
        dm = context.getResources().getDisplayMetrics();
        scaleX = Math.max(dm.widthPixels, dm.heightPixels) / designWidth;
        scaleY = Math.min(dm.widthPixels, dm.heightPixels) / designHeight;
    }

    /** The design text size as sp for TextView.setTextSize. */
    public float setTextSize(int size) {
        // Pixels over scaledDensity give sp, which setTextSize turns back into size*scaleY pixels;
        // 30 at scale 0.5 and density 1.5 gives 10 sp, which is 15 px.
        return (float) (size * scaleY / dm.scaledDensity);
    }

    public void setViewLayout(List<LayoutInformation> list) {
        for (LayoutInformation info : list) {
            // Each view gets fresh params, so rules or margins it held before are dropped; every
            // value truncates toward zero.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) (info.width * scaleX), (int) (info.height * scaleY));
            params.leftMargin = (int) (info.x * scaleX);
            params.topMargin = (int) (info.y * scaleY);
            info.view.setLayoutParams(params);
        }
    }
}
