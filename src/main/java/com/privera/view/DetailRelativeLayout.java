/*
 * CleanEndView that paints a cached bitmap, "bg_child.png" unless setBg changes it, stretched over
 * its whole bounds before CleanEndView's own drawing. The background is set transparent at
 * construction so nothing else shows under that bitmap. If the image is not in the cache, only the
 * inherited drawing appears.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.privera.cache.ImageCache;
import com.privera.view.cleanendlist.CleanEndView;

public class DetailRelativeLayout extends CleanEndView{
	private Rect dst = new Rect();
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private String bg="bg_child.png";
	
	public DetailRelativeLayout(Context context) {
	    super(context);
	    super.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void onDraw(Canvas c) {
	    dst.left = 0;
	    dst.top = 0;
	    dst.right = super.getWidth();
	    dst.bottom = super.getHeight();
	    // The filter turns on anti-aliasing and bitmap filtering so the stretched bitmap is
	    // smoothed.
	    c.setDrawFilter(pfd);
	    Bitmap img;
	    img = ImageCache.load(bg);
	    if(img != null) {
	        c.drawBitmap(img, null, dst, null);
	    }
	    // Calling super after the bitmap puts everything CleanEndView draws on top of it.
	    super.onDraw(c);
	}
	
	public void setBg(String bg) {
	    this.bg = bg;
	}
}
