/*
 * Draws a toggle bitmap stretched over the view. It is chosen on every draw from the focus flag
 * and from LocalStorageUtils.isExistInWhite for the current pkn. The right images are used when
 * that returns true and the wrong ones otherwise, with the 2 variants while focused and the 1
 * variants when not. focusChanged stores the flag and invalidates; setPkn does not, so a new pkn
 * is drawn at the next redraw.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.privera.Base;
import com.privera.cache.ImageCache;
import com.privera.utils.LocalStorageUtils;

public class ImageButton2 extends View implements Focus {

    protected Rect dst;

    protected PaintFlagsDrawFilter pfd;


    private boolean focused;

    public ImageButton2(Context context) {
        super(context);
        this.dst = new Rect();
        this.pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(pfd);

        //绘制具体的图像
        dst.left = 0;
        dst.top = 0;
        dst.right = super.getWidth();
        dst.bottom = super.getHeight();
        Bitmap i = null;
        if (focused) {
            i = ImageCache.load(LocalStorageUtils.getInstance().isExistInWhite(Base.getInstance(), pkn) ? "right2.png" : "wrong2.png");
        } else {
            i = ImageCache.load(LocalStorageUtils.getInstance().isExistInWhite(Base.getInstance(), pkn) ? "right1.png" : "wrong1.png");
        }
        // When the load returns null nothing is drawn.
        if (i == null) return;
        canvas.drawBitmap(i, null, dst, null);

    }


    @Override
    public void focusChanged(boolean focused) {
        this.focused = focused;
        super.invalidate();
    }

    /**
     * Set by the list adapter each time a row is bound.
     */
    private String pkn;

    public String getPkn() {
        return pkn;
    }

    public void setPkn(String pkn) {
        this.pkn = pkn;
    }


}
