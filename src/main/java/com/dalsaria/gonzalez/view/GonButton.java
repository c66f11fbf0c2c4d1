/*
 * A Button sized in design units: GonTextViewDelegate scales its size, margins and padding, and
 * also its gon_ text size and maximum width and height.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalsaria.gonzalez.delegate.GonTextViewDelegate;

/**
 * 可任意刻度变化的GonButton
 */
public class GonButton extends Button {

    private GonTextViewDelegate delegate;

    public GonButton(Context context) {
        super(context);
        init();
    }

    public GonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is created before initAttributes is called; the plain-context constructor
        // reads no attributes and leaves every design value unset.
        init();
        delegate.initAttributes(context, attrs);
    }

    public GonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonTextViewDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
