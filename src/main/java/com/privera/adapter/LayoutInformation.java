package com.privera.adapter;

import android.view.View;

/**
 * A view's size and position in design units, for ViewSizeAdapter.
 */
public class LayoutInformation {
    /** The view sits in a RelativeLayout, placed by its left and top margins. */
    public static final int R = 0;

    View view;
    double width;
    double height;
    double x;
    double y;
    int parent;

    public LayoutInformation(View view, double width, double height, double x, double y, int parent) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.parent = parent;
    }
}
