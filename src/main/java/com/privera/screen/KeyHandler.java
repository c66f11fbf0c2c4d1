/*
 * Base for screen key handling: handle maps back, the four D-pad directions and center or enter
 * onto abstract actions, and subclasses read the current view from cur.
 */
package com.privera.screen;

import android.view.KeyEvent;
import android.view.View;

import com.privera.view.cleanendlist.util.LogUtil;

public abstract class KeyHandler {
	protected Screen scr;
	protected View cur;

	public KeyHandler(Screen scr) {
		this.scr = scr;
	}

	/**
	 * Any other key code is ignored.
	 */
	public void handle(int key_code) {
		if (key_code == KeyEvent.KEYCODE_BACK) {
			back();
		} else if (key_code == KeyEvent.KEYCODE_DPAD_LEFT) {
			left();
		} else if (key_code == KeyEvent.KEYCODE_DPAD_RIGHT) {
			right();
		} else if (key_code == KeyEvent.KEYCODE_DPAD_UP) {
			up();
		} else if (key_code == KeyEvent.KEYCODE_DPAD_DOWN) {
			down();
		} else if ((key_code == KeyEvent.KEYCODE_DPAD_CENTER) || 
                           (key_code == KeyEvent.KEYCODE_ENTER)) {
			ok();
		}
	}

	public View getCur() {
		return cur;
	}

	public void setCur(View cur) {
		this.cur = cur;
		// cur must not be null here, because its tag is read for the log.
		LogUtil.d("cur:" + cur.getTag());
	}

	public abstract void down();

	public abstract void up();

	public abstract void right();

	public abstract void left();

	public abstract void ok();

	public abstract void back();
}
