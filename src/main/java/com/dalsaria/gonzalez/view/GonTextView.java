/*
 * A TextView sized in design units through GonTextViewDelegate, so its text size scales with the
 * screen's shorter side and its width, height, margins and padding with the matching axis.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.delegate.GonTextViewDelegate;

/**
 * 可任意刻度变化的GonTextView
 */
public class GonTextView extends TextView {

    private GonTextViewDelegate delegate;

    public GonTextView(Context context) {
        super(context);
        init();
    }

    public GonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.initAttributes(context, attrs);
    }

    public GonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonTextViewDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Scaling happens before super stores the params, so layout sees pixel values rather than
        // design units.
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
