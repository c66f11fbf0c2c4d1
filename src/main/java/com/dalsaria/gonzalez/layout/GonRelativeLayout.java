/*
 * A RelativeLayout whose own width, height, margins and padding come from gon_ design values,
 * which a GonViewDelegate created in every constructor scales to the screen.
 */
package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.delegate.GonViewDelegate;

/**
 * 可任意刻度变化的GonRelativeLayout
 */
public class GonRelativeLayout extends RelativeLayout {

    private GonViewDelegate delegate;

    public GonRelativeLayout(Context context) {
        super(context);
        init();
    }

    public GonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate must exist before attributes are read; the one-argument constructor reads
        // none, so such a layout keeps its plain sizes.
        init();
        delegate.initAttributes(context, attrs);
    }

    public GonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonViewDelegate(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The delegate fills in the scaled pixels first, so the params that super stores and lays
        // out with already hold them.
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
