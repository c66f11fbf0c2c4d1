/*
 * Draws a button as one of two named bitmaps stretched over the whole view, the front bitmap while
 * focused and the back one otherwise, with optional centered white text on top. focusChanged, from
 * Focus, stores the focus flag and invalidates, so the next onDraw picks the other bitmap.
 * setFront, setBack and setText only store values and do not invalidate, so their effect appears
 * on the next redraw. setData keeps a string bound to the button for callers to read back.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.privera.cache.ImageCache;

public class FButton extends View implements Focus {

    /**
     * Reused on every draw to hold the view's bounds, instead of allocating a Rect in onDraw.
     */
    private Rect dst;

    /**
     * Turns on anti-aliasing and bitmap filtering for all drawing on the canvas, so the stretched
     * bitmaps are smoothed even though drawBitmap is given a null Paint.
     */
    protected PaintFlagsDrawFilter pfd;

    private boolean enable;

    private String data;
    private String text;//主题文字
    private Rect textbounds;
    private Paint paint;
    private String front;
    private String back;
    private boolean focused;

    public FButton(Context context) {
        super(context);
        this.dst = new Rect();
        this.pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.enable = true;
        this.textbounds = new Rect();
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void focusChanged(boolean focused) {
        this.focused=focused;
        super.invalidate();
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setFront(String front) {
        this.front = front;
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

        if (focused) {
            Bitmap img = ImageCache.load(front);
            if (img != null) {
                canvas.drawBitmap(img, null, dst, null);
            }
        } else {
            Bitmap img = ImageCache.load(back);
            if (img != null) {
                canvas.drawBitmap(img, null, dst, null);
            }
        }

        // Clips the text drawn next to the view bounds.
        canvas.clipRect(dst);

        if (text == null || paint == null) {
            return;
        }
        paint.setAlpha(0xFF);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Align.CENTER);
        FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text box vertically: with height 100, top -30 and bottom 8, the baseline is
        // (100 + 0 - 8 + 30) / 2 = 61, so the glyphs span 31 to 69 around the middle at 50.
        int baseline = (dst.bottom + dst.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, dst.centerX(), baseline, paint);
    }

    /**
     * 描述	设置按钮是否可用
     * 参数	boolean：是否可用
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 描述	获取绑定到按钮上的数据
     * 返回值：绑定的数据
     */
    public String getData() {
        return data;
    }

    /**
     * 描述	将数据绑定到按钮
     * 参数	绑定的数据
     */
    public void setData(String data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text, float textSize) {
        this.text = text;
        paint.setTextSize(textSize);
    }
}
