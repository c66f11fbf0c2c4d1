/*
 * A plain View with screen-scaled gon_ sizes; unlike the other Gon views shown here, it also lets
 * code change its height in design units.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.View;

import com.dalsaria.gonzalez.delegate.GonViewDelegate;

/**
 * 可任意刻度变化的GonView
 */
public class GonView extends View {

    private GonViewDelegate delegate;

    public GonView(Context context) {
        super(context);
        init();
    }

    public GonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.initAttributes(context, attrs);
    }

    public GonView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setGonHeight(int val) {
        // The delegate reapplies the scaled height through setLayoutParams at once, e.g. 54 on a
        // 1280x720 screen gives 36 px; before the view has params, the value waits for them.
        delegate.setGonHeight(val);
    }
}
