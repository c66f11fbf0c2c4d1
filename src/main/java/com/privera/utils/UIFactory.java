/*
 * Applies scaled margins, size and RelativeLayout rules to a view whose parent is a
 * RelativeLayout. Both overloads read the view's existing params, rewrite them through Axis.scale2
 * and set them back; the second overload ties every rule to one sibling id.
 */
package com.privera.utils;

import android.view.View;
import android.widget.RelativeLayout;

public class UIFactory {

	/**
	 * Does nothing when the view or its layout params are null, and the params must already be
	 * RelativeLayout.LayoutParams or the cast throws.
	 */
	public static void setRelativeLayoutMargin(View view, int left, int top, int right, int bottom, int width, int height, int... args){
		if(view!=null)
		{
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) view.getLayoutParams();
			if(rl!=null){
			    rl.setMargins(Axis.scale2(left), Axis.scale2(top), Axis.scale2(right), Axis.scale2(bottom));
			    // Only positive sizes are scaled, so zero, MATCH_PARENT (-1) and WRAP_CONTENT (-2)
			    // pass through unchanged.
			    rl.width = (width > 0) ? Axis.scale2(width) : width;
			    rl.height = (height > 0) ? Axis.scale2(height) : height;

			    for(int ar : args){
			    	rl.addRule(ar);
			    }

			    // Setting the params back makes the view request a new layout with the edited
			    // values.
			    view.setLayoutParams(rl);
			}
		}
	}

	public static void setRelativeLayoutMargin(int rulesToId, View view, int left, int top, int right, int bottom, int width, int height, int... args){
		if(view!=null)
		{
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) view.getLayoutParams();
			if(rl!=null){
			    rl.setMargins(Axis.scale2(left), Axis.scale2(top), Axis.scale2(right), Axis.scale2(bottom));
			    rl.width = (width > 0) ? Axis.scale2(width) : width;
			    rl.height = (height > 0) ? Axis.scale2(height) : height;

			    for(int ar : args){
			    	// Every verb in args gets the same anchor, e.g. RIGHT_OF and ALIGN_TOP both
			    	// relative to rulesToId.
			    	rl.addRule(ar, rulesToId);
			    }
			    view.setLayoutParams(rl);
			}
		}
	}
}
