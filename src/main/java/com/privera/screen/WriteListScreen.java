/*
 * Shows a dimmed overlay panel with a scrollable list of installed apps, loaded asynchronously
 * through AppUtils, where each row carries an "item_toggle" view. Selecting a row scrolls it into
 * view and moves the highlight to its toggle. Clicking a row, or pressing left or right in
 * WriteListKeyHandler, slides the toggle. When the slide finishes, move2right adds the package to
 * the whitelist in LocalStorageUtils and move2left removes it. lastFocusItemView and isFirstLoaded
 * keep the highlight and the first selection consistent across reloads.
 */
package com.privera.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privera.Base;
import com.privera.entity.AppInfoEntity;
import com.privera.factory.Factory;
import com.privera.utils.AppUtils;
import com.privera.utils.Axis;
import com.privera.utils.LocalStorageUtils;
import com.privera.view.BaseRelativeLayout;
import com.privera.view.Focus;
import com.privera.view.ItemAdapter;
import com.privera.view.UIListView;
import com.qq.cleaning.R;

import java.util.ArrayList;

public class WriteListScreen implements Screen {
	
	private BaseRelativeLayout view;
	private UIListView gridview;
	/**
	 * Reused buffer for getLocationOnScreen in scroll, which avoids allocating on every selection.
	 */
	private int[] posInScreen = new int[2];
	private ScrollView scrollView;
	/**
	 * Ensures only the first delivered app list selects row 0. Later lists keep the user's
	 * position.
	 */
	private boolean isFirstLoaded;
	/**
	 * The row whose toggle currently shows the focused look, so changeFocus can switch that look
	 * off when another row is chosen.
	 */
	private View lastFocusItemView;
	private ItemAdapter<AppInfoEntity> mAdapter;
	
	
	@Override
	public View getView() {
		if (view == null) {
			if (Base.getInstance() == null)
				return null;
			Context context = Base.getInstance();
			view = new BaseRelativeLayout(context);
			view.setBg("_back_zhezhao.png");

			BaseRelativeLayout panelView = new BaseRelativeLayout(context);
			panelView.setBg("_back_write_bg2.png");
			// Panel placed at 348,103 and sized 1224×874 in scaled units, with the title, hint and
			// scroll area laid out inside it.
			view.addView(panelView, Factory.createRelativeLayoutParams(348,103, 1224, 874));

			TextView title = new TextView(context);
			title.setTextColor(Color.WHITE);
			title.setTextSize(Axis.textSize(50));
			title.setText(Base.getInstance().getResources().getString(R.string.white_list));
			panelView.addView(title, Factory.createRelativeLayoutParams(100,45, 500, 80));

			TextView hint = new TextView(context);
			hint.setTextColor(Color.GRAY);
			hint.setTextSize(Axis.textSize(28));
			hint.setGravity(Gravity.RIGHT);
			hint.setText(Base.getInstance().getResources().getString(R.string.whitelist_can_run_background));
			panelView.addView(hint, Factory.createRelativeLayoutParams(500,70, 600, 80));

			scrollView = new ScrollView(context);
			panelView.addView(scrollView, Factory.createRelativeLayoutParams(50,136, 1124, 688));

			BaseRelativeLayout listHolder = new BaseRelativeLayout(context);
			scrollView.addView(listHolder, Factory.createRelativeLayoutParams(0,0,RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));


			gridview = new UIListView(context);
			// WriteListKeyHandler finds the list through this tag.
			gridview.setTag("gridview");
			gridview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			gridview.setSelected(true);
			gridview.setSelector(context.getResources().getDrawable(R.drawable.selector));
			gridview.setDividerHeight(0);
			listHolder.addView(gridview, Factory.createRelativeLayoutParams(50,0,1024,RelativeLayout.LayoutParams.WRAP_CONTENT));
			mAdapter = new ItemAdapter<AppInfoEntity>(context);
			// Starts with an empty list so the list can be shown before fetchData delivers the
			// apps.
			mAdapter.setList(new ArrayList<AppInfoEntity>());
			gridview.setAdapter(mAdapter);
			fetchData();
		}
		
		gridview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Scroll first, then highlight, so the selected row becomes visible and its toggle
				// gets the focused look.
				scroll(view);
				changeFocus(view);
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int pos,
					long id) {
								
				gridview.setSelection(pos);
				changeFocus(view);
				AppInfoEntity data = (AppInfoEntity) gridview.getItemAtPosition(pos);
				String pkn = data.getPackName();
				System.out.println(pkn);
				// The click toggles state. A whitelisted package slides left and is removed, any
				// other slides right and is added. The flag is always true here, so the change is
				// always saved.
				if(LocalStorageUtils.getInstance().isExistInWhite(Base.getInstance(), pkn)){					
					move2left(view.findViewWithTag("item_toggle"),pkn, true);
				}else{					
					move2right(view.findViewWithTag("item_toggle"),pkn, true);
				}
			}
		});
		return view;
	}
	
	private void fetchData() {
		if(Base.getInstance()!=null){
			// onEnd may arrive off the UI thread, so the adapter update is posted with
			// runOnUiThread, as Android requires for view changes.
			AppUtils.getInstance().loadApplications(Base.getInstance(), false, new AppUtils.AppSearchListener() {
				
				@Override
				public void onEnd(final ArrayList<AppInfoEntity> list) {
					if(Base.getInstance()!=null){

						Base.getInstance().runOnUiThread(new Runnable() {

							@Override
							public void run() {

								mAdapter.setList(list);
								mAdapter.notifyDataSetChanged();

								if(!isFirstLoaded){
									isFirstLoaded = true;
									gridview.setSelection(0);
									// After setSelection(0) the selected view is read straight
									// away and may be null if the list is not laid out yet.
									// changeFocus ignores null.
									View v = gridview.getSelectedView();
									changeFocus(v);
								}

							}
						});
					}
				}
				
				@Override
				public void onBegin() {
				}
			});
		}
	}

	/**
	 * Keeps exactly one toggle in the focused look. On the first call it only turns the new one
	 * on. For a different row it turns the old one off and the new one on. Calling it again with
	 * the same row does nothing, and null is ignored.
	 */
	private synchronized void changeFocus(View view) {
		if (view != null) {
			if (lastFocusItemView == null) {
				View curFocusChildBt = view.findViewWithTag("item_toggle");
				if (curFocusChildBt != null && curFocusChildBt instanceof Focus) {
					((Focus) curFocusChildBt).focusChanged(true);
				}
				lastFocusItemView = view;
			} else if (view != lastFocusItemView) {
				View lastFocusChildBt = lastFocusItemView.findViewWithTag("item_toggle");
				if (lastFocusChildBt != null && lastFocusChildBt instanceof Focus) {
					((Focus) lastFocusChildBt).focusChanged(false);
				}

				View curFocusChildBt = view.findViewWithTag("item_toggle");
				if (curFocusChildBt != null && curFocusChildBt instanceof Focus) {
					((Focus) curFocusChildBt).focusChanged(true);
				}
				lastFocusItemView = view;
			}
		}
		
	}
	
	/**
	 * Scrolls only when the row is near an edge. With scaleY returning its input and a screen 1080
	 * high, a row at y=900 that is 108 high gives y1=1008 and check=153+1008-1080=81, so it
	 * scrolls down 81. A row at y=200 gives a negative check but lies above 239, so it scrolls by
	 * 200-239=-39.
	 */
	private void scroll(final View v) {
		v.getLocationOnScreen(posInScreen);
		int y1 = posInScreen[1] + v.getHeight();
		int check = Axis.scaleY(153) + y1 - Axis.ScreenHeight;
		if (check > 0) {
			scrollView.smoothScrollBy(0, check);
		} else if (posInScreen[1] < Axis.scaleY(239)) {
			scrollView.smoothScrollBy(0, posInScreen[1] - Axis.scaleY(239));
		}
	}
	
	
	@Override
	public KeyHandler getKeyHandler() {
		return keyHandler;
	}

	private KeyHandler keyHandler = new WriteListKeyHandler(this);


	@Override
	public String getDefaultFocus() {
		// Not a tag set anywhere in this screen.
		return "item_bt";
	}
	
	

		/**
		 * Places the toggle at x=916 (the "in whitelist" place) through the parent RelativeLayout,
		 * so the parent must be one. With flag set, it slides from 136 units left over 500 ms,
		 * stays put, and adds pkn when the slide ends. Without flag, it nudges from 20 units right
		 * over 200 ms, saves nothing, and lets the nudge snap back.
		 */
		public void move2right(final View target, final String pkn,final boolean flag) {
			target.setVisibility(View.GONE);
			ViewParent vp = target.getParent();
			if (vp != null) {

				RelativeLayout rl = (RelativeLayout) vp;
				RelativeLayout.LayoutParams params = Factory.createRelativeLayoutParams(916,21, 100,108);
				rl.updateViewLayout(target, params);
				target.setVisibility(View.VISIBLE);
				TranslateAnimation translateAnimation1 = new TranslateAnimation(
						Axis.scaleX(flag?-136:20), Axis.scaleX(0), 0, 0);
				translateAnimation1.setDuration(flag?500:200);
				translateAnimation1.setFillAfter(flag);
				target.startAnimation(translateAnimation1);
				translateAnimation1.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {


					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if(flag && Base.getInstance()!=null){
							LocalStorageUtils.getInstance().addInWhite(Base.getInstance(), pkn);
							target.invalidate();
						}

					}
				});
			}
		}

		/**
		 * Counterpart of move2right. It places the toggle at x=780 (916-136) and removes pkn only
		 * when flag is set. The animation starts from 136 units right with flag, or from 20 units
		 * left without. It is attached with setAnimation rather than started.
		 */
		public void move2left(final View target, final String pkn,final boolean flag) {

			target.setVisibility(View.GONE);
			ViewParent vp = target.getParent();
			if (vp != null) {
				RelativeLayout rl = (RelativeLayout) vp;
				RelativeLayout.LayoutParams params = Factory.createRelativeLayoutParams(780,21, 100,108);
				rl.updateViewLayout(target, params);
				target.setVisibility(View.VISIBLE);
				TranslateAnimation translateAnimation1 = new TranslateAnimation(
						Axis.scaleX(flag?136:-20), Axis.scaleX(0), 0, 0);
				translateAnimation1.setDuration(flag?500:200);
				translateAnimation1.setFillAfter(flag);
				target.setAnimation(translateAnimation1);

				translateAnimation1.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if(flag&& Base.getInstance()!=null){

							LocalStorageUtils.getInstance().removeInWhite(Base.getInstance(), pkn);
							target.invalidate();
						}

					}
				});
			}
		}


}
