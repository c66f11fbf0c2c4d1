/*
 * Builds RelativeLayout parameters whose position and size pass through Axis scaling, and adds
 * views to a RelativeLayout on the UI thread of the Base instance.
 */
package com.privera.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.privera.Base;
import com.privera.utils.Axis;

public class Factory {
	public static LayoutParams createRelativeLayoutParams(int x, int y, int w,
			int h) {
		// Both axis offsets default to zero.
		return createRelativeLayoutParams(x, y, w, h, 0.0f, 0.0f);
	}

	// A size of -1 means wrap content, -2 means fill parent
	public static LayoutParams createRelativeLayoutParams(int x, int y, int w,
			int h, float ox, float oy) {
		int lx = Axis.scaleX(x, ox);
		int ly = Axis.scaleY(y, oy);
		int lw = 0;
		int lh = 0;
		// For example, a w of -1 gives WRAP_CONTENT and -2 gives FILL_PARENT, while any other
		// value, zero included, is scaled.
		if (w == -1)
			lw = ViewGroup.LayoutParams.WRAP_CONTENT;
		else if (w == -2)
			lw = ViewGroup.LayoutParams.FILL_PARENT;
		else
			lw = Axis.scaleX(w, ox);

		if (h == -1)
			lh = ViewGroup.LayoutParams.WRAP_CONTENT;
		else if (h == -2)
			lh = ViewGroup.LayoutParams.FILL_PARENT;
		else
			lh = Axis.scaleY(h, oy);

		LayoutParams param = new RelativeLayout.LayoutParams(lw, lh);
		// Position is carried only by the left and top margins; the right and bottom margins stay
		// zero.
		param.setMargins(lx, ly, 0, 0);
		return param;
	}

	public static void addToRelativeLayout(final RelativeLayout rl,
			final View v, final LayoutParams params) {
		if (Base.getInstance() != null) {
			// The add is posted, so it may run after this method returns, and nothing happens when
			// there is no Base instance.
			Base.getInstance().runOnUiThread(new Runnable() {
				public void run() {
					// Null arguments are skipped silently on the UI thread instead of throwing
					// there.
					if ((rl != null) && (v != null) && (params != null)) {
						rl.addView(v, params);
					}
				}
			});
		}
	}
}
