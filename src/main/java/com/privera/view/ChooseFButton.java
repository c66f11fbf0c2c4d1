/*
 * Focusable selector that steps through five timer labels from string resources and saves the
 * chosen index through LocalStorageUtils. The index starts from the saved value, and doChoose
 * moves it and saves any change. onDraw paints the front or back bitmap depending on focus, then
 * the current label centred, with arrow hints while focused. Focus state changes only when
 * focusChanged is called from outside.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.privera.Base;
import com.privera.cache.ImageCache;
import com.privera.utils.Axis;
import com.privera.utils.LocalStorageUtils;
import com.qq.cleaning.R;

public class ChooseFButton extends View implements Focus {
	private Rect dst = new Rect();
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private boolean enable = true;
	private Rect textbounds=new Rect();
	private String data;
	/**
	 * Holds five labels at indexes 0 to 4, and the bounds 0 and 4 in onDraw and doChoose rely on
	 * that length. The labels are resolved from Base's resources when each view is built.
	 */
	private String[] texts={ Base.getInstance().getResources().getString(R.string.off), Base.getInstance().getResources().getString(R.string.t_min),Base.getInstance().getResources().getString(R.string.o_h),Base.getInstance().getResources().getString(R.string.t_h),Base.getInstance().getResources().getString(R.string.ot_h)};
	private Paint paint = new Paint();
	private String front;
	private String back;
	private boolean focused;
	private int cIndex;

	public ChooseFButton(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setDither(true);
		// The saved value must lie within 0 to 4 because onDraw indexes texts with it directly.
		cIndex=LocalStorageUtils.getInstance().getCurTimer(context);
		
	}
	
	@Override
	public void focusChanged(boolean hasFocus) {
		focused=hasFocus;
		super.invalidate();
	}
	
	public void setBack(String back) {
		this.back = back;
	}

	public void setFront(String front) {
		this.front = front;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		c.setDrawFilter(pfd);
		dst.left = 0;
		dst.top = 0;
		dst.right = super.getWidth();
		dst.bottom = super.getHeight();
		Bitmap img;
		if(focused){
			img = ImageCache.load(front);
			if(img != null){
				c.drawBitmap(img, null, dst, null);
			}
		}else{
			img = ImageCache.load(back);
			if(img != null){
				c.drawBitmap(img, null, dst, null);
			}
		}
		// Clipping to the view's bounds keeps the label and arrows inside the view.
		c.clipRect(dst);
		if (texts[cIndex] != null && paint != null) {
				
			paint.setAlpha(255);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt(); //获取字体高度  
            // Centres text vertically by taking the box midpoint minus the font's top/bottom
            // midpoint, where top is negative. For example, height 60 with top -28 and bottom 7
            // gives (60 + 28 - 7) / 2 = 40.
            int baseline = (dst.bottom + dst.top - fontMetrics.bottom - fontMetrics.top) / 2;  
			c.drawText(texts[cIndex], dst.centerX() , baseline, paint);
			              
            if(focused){
                // A left arrow shows only when a lower index exists and a right arrow only when a
                // higher one does, so each end shows a single arrow. Their x positions are fixed
                // scaled offsets, not derived from the view's width.
                if(cIndex>0){
		        float x_left = Axis.scaleX(40);
		        c.drawText("<",x_left, baseline, paint);
                }
                if(cIndex<4){
		        float x_right = Axis.scaleX(160);
		        c.drawText(">",x_right, baseline, paint);
                }
            }
		}
	}

	public void setEnable(boolean enable) {
		this.enable = enable; 
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setTextSize(float textSize) {
		paint.setTextSize(textSize);
	}
	/**
	 * Moves the index one step within 0 to 4. At an end, tohead wraps it around (4 to 0 or 0 to
	 * 4); otherwise it stays put. Only a real change is saved, so pushing past an end without
	 * wrapping writes nothing. The method is synchronized so concurrent calls cannot interleave
	 * the read and the update.
	 */
	public synchronized  void  doChoose(boolean right,boolean tohead){
		int last=cIndex;
		if(right){
			if(cIndex<4){
		      cIndex++;
		      invalidate();
			}else{
				if(tohead){
				    cIndex=0;
				    invalidate();
				}
			}
		}else{
			if(cIndex>0){
			  cIndex--;
			  invalidate();
			}else{
				if(tohead){
					cIndex=4;
					invalidate();
				}
			}
		}	  		
			if(last!=cIndex){
				System.out.println("-- update timer ---");
			    LocalStorageUtils.getInstance().updateTimer(Base.getInstance(), cIndex);
			    // Reads the saved value back after the update.
			    System.out.println("timer type -- "+LocalStorageUtils.getInstance().getCurTimer(Base.getInstance()));
			}
	
	}
	
}
