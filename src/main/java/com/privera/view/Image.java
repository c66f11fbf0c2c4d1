/*
 * Draws one bitmap stretched to fill the view, smoothed by the draw filter. A name set with setImg
 * takes precedence and is loaded through ImageCache on every draw. A Bitmap from setImage is drawn
 * only when no name is set.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.privera.cache.ImageCache;

public class Image extends View {

    protected PaintFlagsDrawFilter pfd;
    protected Rect dst;

    private String img;
    private Bitmap image;

    public Image(Context context) {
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

        // If a name is set but its load returns null, nothing is drawn, even when a Bitmap was
        // also set.
        if (img != null) {
            Bitmap i = ImageCache.load(img);
            if (i != null) {
                canvas.drawBitmap(i, null, dst, null);
            }
        } else if (image != null) {
            canvas.drawBitmap(image, null, dst, null);
        }

    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
