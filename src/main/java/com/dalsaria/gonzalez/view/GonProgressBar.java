/*
 * A ProgressBar with the same screen-scaled gon_ sizing as the other Gon views, through a plain
 * GonViewDelegate that reads no text attributes.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalsaria.gonzalez.delegate.GonViewDelegate;

/**
 * 可任意刻度变化的GonProgressBar
 */
public class GonProgressBar extends ProgressBar {

    private GonViewDelegate delegate;

    public GonProgressBar(Context context) {
        super(context);
        init();
    }

    public GonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read after super has applied the ProgressBar style, so gon_ padding
        // replaces the style's padding on each side it gives.
        init();
        delegate.initAttributes(context, attrs);
    }

    public GonProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonViewDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
