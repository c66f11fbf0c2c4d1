/*
 * Handles keys on the settings screen, reached through the screen passed to the constructor. Focus
 * tags are a prefix and a number joined by a dash. Up and down step the number, and "s-agreement"
 * sits above entry 1. On "mf-1", left, right and OK all do the same thing. back resets the
 * countdown state that MainScreen reads before finishing the activity.
 */
package com.privera.screen;

import android.content.SharedPreferences;

import com.privera.Base;
import com.privera.WriteListActivity;
import com.privera.config.Config;
import com.privera.view.ChooseFButton;
import com.privera.view.ImageButton1;
import com.dalsaria.agreement.ui.AgreementManager;

public class SetKeyHandler extends KeyHandler {

	/**
	 * Only read here: its "enable_O" flag decides which way mf-1 moves.
	 */
	private SharedPreferences sp;

	public SetKeyHandler(Screen scr) {
		super(scr);

		// Needs a Base instance at construction; mode 0 is Context.MODE_PRIVATE.
		sp = Base.getInstance().getSharedPreferences("test_clean", 0);
	}

	@Override
	public void down() {

		if (cur == null || Base.getInstance() == null) {
			return;
		}
		SetScreen scr = (SetScreen) this.scr;

		String id = (String) cur.getTag();

		try {
			if (id.equals("s-agreement")) {
				Base.getInstance().setFocus("mf-1");
			} else {
				String[] strs = id.split("-");
				int index = Integer.parseInt(strs[1]);
				if (index <=2) {
					Base.getInstance().setFocus(strs[0] + "-" + (index + 1));
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void up() {
		if (cur == null || Base.getInstance() == null) {
			return;
		}
		SetScreen scr = (SetScreen) this.scr;
		String tag = (String) cur.getTag();

		try {
			String[] strs = tag.split("-");

			int index = Integer.parseInt(strs[1]);
			if (index > 1) {
				Base.getInstance().setFocus(
						strs[0] + "-" + (index - 1));
			}
			if (index == 1) {
				Base.getInstance().setFocus("s-agreement");
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void left() {
		if (cur == null || Base.getInstance() == null) {
			return;
		}
		SetScreen ns = (SetScreen) scr;
		String id = (String) cur.getTag();
		if (id.equals("mf-1")) {
			ImageButton1 btn = (ImageButton1) cur;

			if (sp.getBoolean("enable_O", false)) {
				ns.move2left(btn);

			} else {
				ns.move2right(btn);
			}
			btn.invalidate();
		} else if (id.equals("mf-2")) {
			((ChooseFButton) cur).doChoose(false, false);
		}
	}

	@Override
	public void right() {
		if (cur == null || Base.getInstance() == null) {
			return;
		}
		SetScreen ns = (SetScreen) scr;
		String id = (String) cur.getTag();
		if (id.equals("mf-1")) {
			ImageButton1 btn = (ImageButton1) cur;

			if (sp.getBoolean("enable_O", false)) {
				ns.move2left(btn);

			} else {
				ns.move2right(btn);
			}
			btn.invalidate();
		} else if (id.equals("mf-2")) {
			((ChooseFButton) cur).doChoose(true, false);
		}
	}

	@Override
	public void ok() {
		if (cur == null || Base.getInstance() == null) {
			return;
		}
		SetScreen ns = (SetScreen) scr;
		String id = (String) cur.getTag();
		if (id.equals("mf-1")) {
			ImageButton1 btn = (ImageButton1) cur;

			if (sp.getBoolean("enable_O", false)) {
				ns.move2left(btn);

			} else {
				ns.move2right(btn);
			}
			btn.invalidate();
		} else if (id.equals("mf-3")) {
			Base.getInstance().setActivity(WriteListActivity.class, false);
		} else if (id.equals("mf-2")) {
			((ChooseFButton) cur).doChoose(true, true);
		}else if(id.equals("s-agreement")){
			AgreementManager.getInstance().showAgreementPage();
		}
	}

	@Override
	public void back() {
		if(Base.getInstance()!=null){
			Config.count = 6;
			Config.ISFlag = false;
			MainScreen.textHandler.sendEmptyMessageDelayed(36, 0);
			Base.getInstance().finish();
			
		}
	}
}
