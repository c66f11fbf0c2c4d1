/*
 * RelativeLayout that paints a cached bitmap, "bg_child.png" unless setBg changes it, stretched
 * over its whole bounds beneath its own drawing. The background is made transparent at
 * construction so nothing else shows under that bitmap.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.privera.cache.ImageCache;

public class BaseRelativeLayout extends RelativeLayout{
	private Rect dst = new Rect();
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	
	private String back;
	private String bg="bg_child.png";
	private boolean skin;
		
	public BaseRelativeLayout(Context context) {
		super(context);
		// Giving a ViewGroup a background drawable also clears its will-not-draw flag, so onDraw
		// below gets called.
		super.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void onDraw(Canvas c) {	
		dst.left =0;
		dst.top = 0;
		dst.right = super.getWidth();
		dst.bottom = super.getHeight();
		// The filter turns on anti-aliasing and bitmap filtering so the stretched bitmap is
		// smoothed.
		c.setDrawFilter(pfd);
		Bitmap img;
		img = ImageCache.load(bg);
		if(img != null){
			c.drawBitmap(img, null, dst, null);
		}
		// The bitmap is painted before super.onDraw so the layout's own drawing lands on top; if
		// the image is not cached, nothing is painted.
		super.onDraw(c);
	}
	
	
	public void setSkin(boolean skin) {
		this.skin = skin;
	}
	
	public void setBack(String back) {
		this.back = back;
	}
	
	public void setBg(String bg) {
		this.bg = bg;
	}
}
