/*
 * Contract for a screen: its root view, its key handler and the tag of the view to focus first.
 */
package com.privera.screen;

import android.view.View;

public interface Screen {

	public View getView ();
	public KeyHandler getKeyHandler();
	/**
	 * @return: 需要聚焦的组件的标记
	 */
	public String getDefaultFocus();
	
}
