/*
 * Handles remote keys for the whitelist screen. Left and right find the selected list row's
 * "item_toggle" view and pass it, with the row's package name, to WriteListScreen. The flag passed
 * along is true only when the key would change that package's whitelist state, so only then does
 * the screen save a change. Back leaves the screen. Up, down and ok do nothing here.
 */
package com.privera.screen;

import android.view.View;

import com.privera.Base;
import com.privera.config.Config;
import com.privera.entity.AppInfoEntity;
import com.privera.utils.LocalStorageUtils;
import com.privera.view.UIListView;

public class WriteListKeyHandler extends KeyHandler{
	
	public WriteListKeyHandler(Screen scr){
		super(scr);
	}

	@Override
	public void down() {
	}

	@Override
	public void up() {
		
	}

	@Override
	public void right() {
		// The screen must be a WriteListScreen for the cast below, and the row items must be
		// AppInfoEntity.
		if(scr!=null && Base.getInstance()!=null){
			View v = scr.getView();
			if(v!=null){
				View gridview = v.findViewWithTag("gridview");
				if(null != gridview){
					UIListView lv = (UIListView) gridview;
					View itemView = lv.getSelectedView();
					AppInfoEntity data = (AppInfoEntity) lv.getItemAtPosition(lv.getSelectedItemPosition());
					if(null != itemView){
						View bt = itemView.findViewWithTag("item_toggle");
						if(null != bt){
							String pkn = data.getPackName();
							((WriteListScreen)scr).move2right(bt,pkn,  !LocalStorageUtils.getInstance().isExistInWhite(Base.getInstance(), pkn));
						}
					}
				}
			}
		}
	}

	@Override
	public void left() {
		if(scr!=null){
			View v = scr.getView();
			if(v!=null && Base.getInstance()!=null){
				View gridview = v.findViewWithTag("gridview");
				if(null != gridview){
					UIListView lv = (UIListView) gridview;
					View itemView = lv.getSelectedView();
					AppInfoEntity data = (AppInfoEntity) lv.getItemAtPosition(lv.getSelectedItemPosition());
					if(null != itemView){
						View bt = itemView.findViewWithTag("item_toggle");
						if(null != bt){
							String pkn = data.getPackName();
							((WriteListScreen)scr).move2left(bt,pkn,  LocalStorageUtils.getInstance().isExistInWhite(Base.getInstance(), pkn));
						}
					}
				}
			}
		}		
		
	}

	@Override
	public void ok() {
	}

	@Override
	public void back() {
		if(Base.getInstance()!= null){
			// Sets Config.count and posts message 36 to MainScreen.textHandler with no delay
			// before finishing the activity, so the message is queued before the screen closes.
			Config.count = 6;	
			MainScreen.textHandler.sendEmptyMessageDelayed(36, 0);
			Base.getInstance().finish();
		}
	}


}
