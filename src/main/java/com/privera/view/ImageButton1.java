/*
 * Draws one of four bitmaps stretched over the view. The choice is made on every draw from the
 * focus flag and from the boolean enable_O in the test_clean preferences. The right images are
 * used when that value is true, and the wrong ones when it is false or absent. The 2 variants are
 * used while focused and the 1 variants otherwise. focusChanged stores the flag and invalidates,
 * but a preference change shows only on the next redraw.
 */
package com.privera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.privera.cache.ImageCache;

public class ImageButton1 extends View implements Focus {

    private SharedPreferences sp;
    protected Rect dst;

    protected PaintFlagsDrawFilter pfd;

    private String img;
    private Bitmap image;
    private boolean focused;

    public ImageButton1(Context context) {
        super(context);
        this.dst = new Rect();
        this.pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        sp = context.getSharedPreferences("test_clean", Context.MODE_PRIVATE);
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

        // The img value is only tested for null: any non-null name selects the preference-driven
        // images, and setImage's Bitmap is used only when no name is set.
        if (img != null) {
            Bitmap i = null;
            if (focused) {
                if (sp.getBoolean("enable_O", false)) {
                    i = ImageCache.load("right2.png");
                } else {
                    i = ImageCache.load("wrong2.png");
                }


            } else {
                if (sp.getBoolean("enable_O", false)) {
                    i = ImageCache.load("right1.png");
                } else {
                    i = ImageCache.load("wrong1.png");
                }
            }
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

    @Override
    public void focusChanged(boolean focused) {
        this.focused=focused;
        super.invalidate();
    }
}
