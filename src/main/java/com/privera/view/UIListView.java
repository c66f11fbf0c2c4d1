package com.privera.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The whitelist's list; DPAD up, down and OK move and click its rows. It is as tall as all its
 * rows, for the scroll view around it scrolls them (WriteListScreen.Scroll).
 */
public class UIListView extends ListView {

    public UIListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
