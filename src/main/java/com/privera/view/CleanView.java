/*
 * Animates a memory clean as a green segment of a circle whose filled area matches used memory.
 * Construction takes the before and after figures through update, then starts Utils.killTask. Once
 * the view first becomes visible, a worker thread shrinks the segment from the before percentage
 * to zero and grows it to the after percentage, redrawing every 30 ms. When it reaches the target,
 * it sends message 33 with the freed figures to the handler given at construction.
 */
package com.privera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.privera.cache.ImageCache;
import com.privera.utils.Axis;
import com.privera.utils.Utils;

import java.math.BigDecimal;

@SuppressLint("DrawAllocation")
public class CleanView extends View {
	private Thread updater;
	/**
	 * Half the segment's central angle in degrees; drawArc sweeps 2 * interval centred on 90
	 * degrees, which is the bottom of the circle.
	 */
	private int interval;
	private RectF dst = new RectF();
	private boolean isWork = true;
	private boolean isShrinking = true;
	private Handler mHandler;
	private long totalMemory;
	private long availMemory;
	private long clean;
	/**
	 * per is the used-memory percentage before cleaning, and aft is the estimate after subtracting
	 * clean.
	 */
	private int per;
	private int aft;
	private String freedPercent;
	private String freedMb;
    private Paint paint ;

	public CleanView(Context context, Handler mHandler) {
		super(context);
		this.mHandler = mHandler;
    	paint = new Paint();
		update();
		Utils.killTask();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Layers are drawn in order (bg3, arc, bg2, bg4, cover, then the number), so each later
		// layer covers the earlier ones.
		Bitmap bg3=ImageCache.load("bg3.png");
		if(bg3!=null){
			dst.left=Axis.scaleX(58);
			dst.top=Axis.scaleY(58);
			dst.right=dst.left+Axis.scaleX(390);
			dst.bottom=dst.top+Axis.scaleY(390);
			canvas.drawBitmap(bg3, null, dst, null);
		}
		
		if(paint==null){
			paint=new Paint();
		}
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		paint.setColor(0xff79da1c);
		dst.left=Axis.scaleX(58);
		// All four arc bounds use scaleX, so the oval stays a circle, 390 by 390 like bg3.
		dst.top=Axis.scaleX(58);
		dst.right=Axis.scaleX(448);
		dst.bottom=Axis.scaleX(448);
		// With useCenter false and FILL style, drawArc fills the region between the arc and its
		// chord, i.e. a circular segment.
		canvas.drawArc(dst, 90 - interval, 2 * interval, false, paint);
		
		Bitmap bg2=ImageCache.load("bg2.png");
		if(bg2!=null){
			dst.left=Axis.scaleX(3);
			dst.top=Axis.scaleY(8);
			dst.right=dst.left+Axis.scaleX(500);
			dst.bottom=dst.top+Axis.scaleY(500);
			canvas.drawBitmap(bg2, null, dst, null);
		}
		
		Bitmap bg4=ImageCache.load("bg4.png");
		if(bg4!=null){
			dst.left=Axis.scaleX(106);
			dst.top=Axis.scaleY(108);
			dst.right=dst.left+Axis.scaleX(296);
			dst.bottom=dst.top+Axis.scaleY(296);
			canvas.drawBitmap(bg4, null, dst, null);
		}
		
		Bitmap cover=ImageCache.load("cover.png");
		
		if(cover!=null){
			dst.left=Axis.scaleX(58);
			dst.top=Axis.scaleY(56);
			dst.right=dst.left+Axis.scaleX(390);
			dst.bottom=dst.top+Axis.scaleY(390);
			canvas.drawBitmap(cover, null, dst, null);
		}
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(Axis.scaleY(100));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
	    
		// interval*2 is the full segment angle, and getPercent turns it back into a percentage.
		BigDecimal num=getPercent(interval*2);
		// Shows the current fill as a percentage. For example, interval 90 gives angle 180, and
		// getPercent returns 50.
		int realnum=num.intValue();
		String str=String.valueOf(realnum);
		int w1=(int)paint.measureText(str);
		
		// Single-digit values start at x 210 instead of 190 to keep the narrower number near the
		// centre. The % sign follows at width w1, which was measured at text size 100 before the
		// size drops to 50.
		if(realnum<10 && realnum>=0)
		{
			canvas.drawText(str,Axis.scaleX(210),Axis.scaleY(286), paint);
			paint.setTextSize(Axis.scaleY(50));
			canvas.drawText("%",Axis.scaleX(210)+w1,Axis.scaleY(286), paint);
		}	
		else
		{
			canvas.drawText(str,Axis.scaleX(190),Axis.scaleY(286), paint);
			paint.setTextSize(Axis.scaleY(50));
			canvas.drawText("%",Axis.scaleX(190)+w1,Axis.scaleY(286), paint);
		}
	}

	public void update() {
		try {
			// totalMemory and availMemory are in MB, and clean (kB/1024) is also in MB. For
			// totalMemory 2000, availMemory 800 and clean 300: per 60, aft 45, freedPercent "15".
			// Any exception leaves the remaining fields unchanged.
			totalMemory = (Utils.getTotalMemory() / 1024)/1024;
			availMemory = (Utils.getAvailMemory() / 1024)/1024;
			clean = (Utils.getTaskMemory() / 1024);
			per = (int)((totalMemory - availMemory)*100/totalMemory);
			// aft goes negative when clean exceeds the used memory, since nothing clamps it.
			aft = (int)((totalMemory - availMemory - clean)*100/totalMemory);
			freedMb = clean + "";
			freedPercent = (per - aft) + "";
			
			Log.e("xcc1","totalMemory:"+totalMemory);
			Log.e("xcc1","availMemory:"+availMemory);
			Log.e("xcc1","clean:"+clean);
			Log.e("xcc1","per:"+per);
			Log.e("xcc1","aft:"+aft);
			Log.e("xcc1","performance:"+freedPercent);
			
		} catch (Exception e) {

		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Only one updater is ever started. Later visibility changes neither restart it nor reset
		// isWork or isShrinking.
		if ((visibility == View.VISIBLE) && (updater == null)) {
			updater = new Thread(new Runnable() {

				@Override
				public void run() {
					// The start angle comes from per, then the segment holds still for 1.5 s
					// before shrinking.
					interval = (int) getAngle(per);
					try {
						Thread.sleep(1500L);
					} catch (InterruptedException e1) {
					}
					while (isWork) {
						try {
							if (isShrinking) {
								// Shrinks by 3 degrees per 30 ms tick, so 90 degrees takes 30
								// ticks, about 0.9 s.
								interval=interval-3;
								if (interval <= 0) {
									interval = 0;
									isShrinking = false;
								}
							}

							if (!isShrinking) {
								// The target sits one degree below the angle for aft. Growth is 1
								// degree per tick below a quarter of the target, then 3 degrees;
								// for aft 50 the angle is 90, so total is 89 and half is 22.
								double total = getAngle(aft)-1;
								int half = (int)(total/4);
								interval += interval < half ? 1 : 3;
								
								
								// Clamps to the target; clearing isWork ends the loop after this
								// tick's redraw.
								if (interval >=total) {
									interval = (int)total;
									isWork = false;
									Message msg = new Message();
									msg.what = 33;
									msg.getData().putString("performance", freedPercent);
									msg.getData().putString("tip", freedMb);
									// Delayed 300 ms. Carries freedPercent (percentage points
									// freed) and freedMb (MB freed).
									mHandler.sendMessageDelayed(msg, 300L);
								}
							}
							// postInvalidate is needed because this loop runs off the UI thread.
							postInvalidate();
							Thread.sleep(30L);
						} catch (InterruptedException e) {
						}
					}
				}
			});
			updater.start();
		}
	}

	 /**
	  * Converts a full central angle in degrees to the segment's share of the circle's area,
	  * rounded half up to a whole percent. For example, 180 gives (π - 0) / (2π) * 100 = 50.
	  */
	 public BigDecimal getPercent (double angle){
		 double d=angle/180*Math.PI;
	     double  percent = (d - Math.sin(d))/(2 * Math.PI)*100;
		 return new BigDecimal(percent).setScale(0, BigDecimal.ROUND_HALF_UP);
	 }

	 // Solves a - sin(a) = 2*PI*percent/100 for a by bisection and returns half of it in degrees
	 public double getAngle(double percent){
		       double d=percent/100;
		       double initialNum = 0d;
		       double finalNum = 2*Math.PI;
		       double middleNum = 0d;
		       // a - sin(a) increases on [0, 2π], so there is one root. Halving stops changing a
		       // double after about 60 steps. percent = 50 returns 90.
		       for(int i = 0;i<10000;i++){
		           middleNum = (initialNum + finalNum)/2;
		           double y1 = (initialNum - Math.sin(initialNum))-2*Math.PI*d;
		           double y2 = (finalNum - Math.sin(finalNum))-2*Math.PI*d;
		           double y3 = (middleNum - Math.sin(middleNum))-2*Math.PI*d;
		           // If neither product is negative, because the midpoint sits exactly on the
		           // root, both bounds stay and the later passes repeat the same midpoint.
		           if(y1*y3<0)
		               finalNum = middleNum;
		           else if(y2*y3<0)
		               initialNum = middleNum;
		       }
	   // Converts the root from radians to degrees and halves it, matching interval's meaning as
	   // half the sweep.
	   return (middleNum/Math.PI)*180/2;
	 }
	 
}
