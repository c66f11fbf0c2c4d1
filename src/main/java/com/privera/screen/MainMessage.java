/*
 * Focusable MainMessageView that keeps all three view constructors and implements Focus.
 */
package com.privera.screen;

import android.content.Context;
import android.util.AttributeSet;

import com.privera.view.Focus;
import com.dalsaria.flames.ui.main.view.MainMessageView;

public class MainMessage  extends MainMessageView implements Focus {

    public MainMessage(Context context) {
        super(context);
    }

    public MainMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Focus changes are ignored and have no visible effect on this view.
     */
    @Override
    public void focusChanged(boolean b) {

    }
}
