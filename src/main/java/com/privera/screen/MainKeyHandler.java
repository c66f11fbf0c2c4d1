/*
 * Moves focus among views tagged main_msg, nf-1, nf-2 and nf-3, and on OK either exits or opens
 * SettingsActivity. Each action casts the current view's tag to String and calls equals on it, so
 * that tag must be a non-null String.
 */
package com.privera.screen;

import com.privera.Base;
import com.privera.SettingsActivity;

public class MainKeyHandler extends KeyHandler{

	public MainKeyHandler(Screen scr){
		super(scr);
	}
	
	@Override
	public void down() {
		if((cur!= null)&&(Base.getInstance()!=null)){
			String id = (String)cur.getTag();
			// Down from nf-1 or nf-2 goes to nf-3, and down from main_msg goes to nf-1.
			if(id.equals("nf-1")||id.equals("nf-2")){
				Base b = Base.getInstance();
				if (b != null) {
					b.setFocus("nf-3");
				}
			}
			if(id.equals("main_msg")){
				Base b = Base.getInstance();
				if (b != null) {
					b.setFocus("nf-1");
				}
			}
		}
	}

	@Override
	public void up() {
		if((cur!= null)&&(Base.getInstance()!=null)){
			String id = (String)cur.getTag();
			// Up from nf-3 always lands on nf-1, even when down was pressed from nf-2.
			if(id.equals("nf-3")){
				Base b = Base.getInstance();
				if (b != null) {
					b.setFocus("nf-1");
				}
			}
			if(id.equals("nf-1")||id.equals("nf-2")){
				Base b = Base.getInstance();
				if (b != null) {
					b.setFocus("main_msg");
				}
			}
		}
	}

	@Override
	public void right() {
		if((cur!= null)&&(Base.getInstance()!=null)){
			String id = (String)cur.getTag();
			// Right works only from nf-1.
			if(id.equals("nf-1")){
				Base b = Base.getInstance();
				if (b != null) {					
					b.setFocus("nf-2");
				}
			}
		}
	}

	@Override
	public void left() {
		if((cur!= null)&&(Base.getInstance()!=null)){
			String id = (String)cur.getTag();
			if(id.equals("nf-2")){
				Base.getInstance().setFocus("nf-1");
			}
		}
	}

	@Override
	public void ok() {
		if((cur!= null)&&(Base.getInstance()!=null)){
			// scr must be a MainScreen, or this cast throws.
			MainScreen ns = (MainScreen)scr;
			String id = (String)cur.getTag();
			if(id.equals("nf-1")){

				Base.getInstance().exit();
			}
			if(id.equals("nf-2")){
				// nf-2 is recorded on the screen before switching to SettingsActivity.
				ns.setLastFocus("nf-2");
				Base.getInstance().setActivity(SettingsActivity.class, false);
			}
		}
	}

	@Override
	public void back() {
		// Back exits whether or not a view is current.
		if (Base.getInstance() != null) {
			Base.getInstance().exit();
		}
	}

}
