package com.privera.view.cleanendlist.leanbacksource;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

/**
 * A RecyclerView laid out in one row. DPAD left and right move the focus between its items; the
 * other keys go on to the screen's key handler.
 */
public class HorizontalGridView extends RecyclerView {

    private int horizontalSpacing;

    public HorizontalGridView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = horizontalSpacing;
                }
            }
        });
    }

    /** The gap between two items in pixels; a negative one makes them overlap. */
    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        invalidateItemDecorations();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        View focused = getFocusedChild();
        if (focused == null || (code != KeyEvent.KEYCODE_DPAD_LEFT && code != KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int next = getChildAdapterPosition(focused) + (code == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
            View item = getLayoutManager().findViewByPosition(next);
            if (item != null) {
                item.requestFocus();
                smoothScrollToPosition(next);
            }
        }
        return true;
    }
}
