/*
 * Scales design-space sizes in Config.width by Config.height to the real screen, using static
 * metrics read by init. init must run first; before it, w and h are 0 and every scale method
 * returns 0.
 */
package com.privera.utils;

import android.util.DisplayMetrics;

import com.privera.Base;
import com.privera.config.Config;

public class Axis {
	private static float scaledDensity;
	public static int ScreenWidth;
	public static int ScreenHeight;
	private static float density;
	private static int w;
	private static int h;

	public static void init() {
		DisplayMetrics dm = new DisplayMetrics();
		Base.getInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The longer side is always taken as width, so results don't depend on orientation.
		w=Math.max(dm.heightPixels, dm.widthPixels);
		h=Math.min(dm.heightPixels, dm.widthPixels);
		scaledDensity = dm.scaledDensity;
		ScreenWidth=w;
		ScreenHeight=h;
		density = dm.density;
		// Scaling treats a 672-pixel height as 720, while ScreenHeight, set before this, keeps
		// 672.
		if (h == 672) {
			h = 720;
		}
	}

	public static int scaleX(int x) {
		return scaleX(x, 0f);
	}

	public static int scaleY(int y) {
		return scaleY(y, 0f);
	}

	public static int scaleX(int x, float ox) {
		// The (1 - ox) factor cancels out, so the ratio stays w / Config.width. If w is twice
		// Config.width, 100 becomes 200.
		return (int) (1f * x * (w - w * ox) / (Config.width- Config.width* ox));
	}

	public static int scaleY(int y, float oy) {
		return (int) (1f * y * (h - h * oy) / (Config.height-Config.height*oy));
	}

	public static int scale(int x) {
		return Math.min(w, h) * x / Config.width;
	}

	public static float textSize(int size) {
		return scaleY(size) / density;
	}
	
	public static int scale2(int x) {
		return Math.min(w, h) * x/ Math.min(Config.width, Config.height);
	}
	
	private static float getScaledDensity() {
		return scaledDensity;
	}
	
	public static int scaleTextSize(int textSize) {
		return (int) (scale2(textSize) / getScaledDensity());
	}
}
