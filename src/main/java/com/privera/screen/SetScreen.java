/*
 * Builds the settings screen once and caches it: an app header, the total cleaned so far, an
 * agreement label, and a list of setting rows. It also slides the automatic-optimization switch
 * between its two positions and stores the result under "enable_O" in the "test_clean"
 * preferences. The layout depends on TvBuildConfig.isMibox(). On Mibox only the auto-optimization
 * row and the group row are shown. Otherwise the regular-optimization and whitelist rows come
 * between them. Clicks on the tagged controls are routed into the same key handler that handles
 * remote keys.
 */
package com.privera.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privera.Base;
import com.privera.utils.Axis;
import com.privera.utils.TvBuildConfig;
import com.privera.utils.UIFactory;
import com.privera.utils.Utils;
import com.privera.view.AgreementText;
import com.privera.view.BaseRelativeLayout;
import com.privera.view.ChooseFButton;
import com.privera.view.FButton;
import com.privera.view.Image;
import com.privera.view.ImageButton1;
import com.qq.cleaning.R;

public class SetScreen implements View.OnClickListener,Screen {

	/**
	 * Root of the screen, created on the first getView call and returned unchanged on later calls.
	 */
	BaseRelativeLayout view;
	private Context context;
	private DisplayMetrics dm;
	/**
	 * Null until the constructor finds a Base instance. getView reads it, and sp, so Base must
	 * exist when this screen is constructed.
	 */
	private TvBuildConfig config = null;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	public SetScreen(){
		if(Base.getInstance()!=null){
			// The preferences and editor are shared by getView, which reads the switch state, and
			// by the two animation callbacks, which write it.
			sp = Base.getInstance().getSharedPreferences("test_clean", Context.MODE_PRIVATE); 
			editor = sp.edit();
			config = new TvBuildConfig(Base.getInstance());
		}
	}
	@Override
	public View getView() {

		// Layout numbers are in the design units that Axis and UIFactory scale. itemTop is the
		// first row's top and itemHeight is the spacing between rows.
		int textSize = 35;
		int itemTop = 252,itemHeight = 106;
		// The whole tree is built only on the first call. Later calls skip this block, so text
		// such as the cleaned total is not refreshed.
		if(view == null){
			if(Base.getInstance()==null)
				return null;

			context = Base.getInstance();
			view = new BaseRelativeLayout(context);
			view.setBg("app_bg.png");
         
			dm = view.getResources().getDisplayMetrics();
			RelativeLayout rlContent = new RelativeLayout(context);
			view.addView(rlContent);


			Image setting = new Image(context);
			rlContent.addView(setting,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			// Mibox uses a smaller panel (894×613 against 894×734) and taller rows (263/120
			// against 252/106), because it shows only two rows.
			if(config.isMibox()){
				setting.setImg("setting.png");
				itemTop = 263;
				itemHeight = 120;
				
				UIFactory.setRelativeLayoutMargin(rlContent, 0, 0, 0, 0,894, 613,RelativeLayout.CENTER_IN_PARENT);
			}else{
				setting.setImg("_back_bg2.png");
				UIFactory.setRelativeLayoutMargin(rlContent, 0, 0, 0, 0,894, 734,RelativeLayout.CENTER_IN_PARENT);
			}

			Image logo = new Image(context);
			logo.setImg("ic_launcher.png");
			rlContent.addView(logo);
			UIFactory.setRelativeLayoutMargin(logo, 200, 50,0, 0, 134, 134);


			TextView title = new TextView(context);
			title.setText(Base.getInstance().getResources().getString(R.string.app_name));	
			// The id is needed because version and totalCleaned are positioned relative to the
			// title through R.id.setting_app_name.
			title.setId(R.id.setting_app_name);
			title.getPaint().setFakeBoldText(true);
			title.setTextColor(Color.WHITE);	
			title.setTextSize(Axis.scaleTextSize(45));	
			rlContent.addView(title);
			UIFactory.setRelativeLayoutMargin(title,350,70,0,0,RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);



			TextView version = new TextView(context);
			String versionName = Utils.getVersion(context);
			version.getPaint().setFakeBoldText(true);
			version.setText("V" + versionName);	
			version.setTextColor(Color.WHITE);
			rlContent.addView(version);
			version.setTextSize(Axis.scaleTextSize(25));	
			// Sits to the right of the title with its bottom aligned to the title's bottom, so the
			// different text sizes (45 and 25) share a baseline area.
			UIFactory.setRelativeLayoutMargin(R.id.setting_app_name, version,5, 0, 0, 2, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.RIGHT_OF,RelativeLayout.ALIGN_BOTTOM);


			TextView totalCleaned = new TextView(context);
			totalCleaned.setTextColor(Color.WHITE);
			// Treated as megabytes. At 1000 and above it is divided by 1000 for GB, so 2500
			// becomes Base.formatNumber(2.5f)+"GB", while 999 stays "999MB".
			long lTotal = Base.getCleanedSize();			
			String totalText ;
			if(lTotal>=1000){
				totalText = Base.formatNumber(lTotal/1000.0f)+"GB";
			}else{
				totalText = lTotal+"MB";
			}
			totalCleaned.setText(String.format(Base.getInstance().getResources().getString(R.string.total_cleaned), totalText));
			totalCleaned.getPaint().setFakeBoldText(false);
			totalCleaned.setTextSize(Axis.scaleTextSize(25));
			rlContent.addView(totalCleaned);
			UIFactory.setRelativeLayoutMargin(R.id.setting_app_name, totalCleaned,350, 5, 0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.BELOW);


			AgreementText agreementTv = new AgreementText(context);
			agreementTv.setTag("s-agreement");
			// A fixed label that is not loaded from resources, unlike the other texts. It is
			// tagged "s-agreement" and starts in its unfocused look.
			agreementTv.setText("用户及隐私协议");
			agreementTv.setGravity(Gravity.CENTER);
			agreementTv.setTextSize(Axis.scaleTextSize(24));
			agreementTv.focusChanged(false);
			rlContent.addView(agreementTv);
			UIFactory.setRelativeLayoutMargin(agreementTv, 0, 24, 24, 0, 197, 36,RelativeLayout.ALIGN_PARENT_RIGHT);




			

			TextView autoOptimizationTv = new TextView(context);
			autoOptimizationTv.setText(Base.getInstance().getResources().getString(R.string.automatic_optimization));
			autoOptimizationTv.setTextColor(Color.WHITE);
			autoOptimizationTv.setTextSize(Axis.scaleTextSize(textSize));
			rlContent.addView(autoOptimizationTv);
			UIFactory.setRelativeLayoutMargin(autoOptimizationTv, 50,itemTop,0,0,RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


			Image line1 = new Image(context);
			line1.setImg("line.png");
			rlContent.addView(line1);
			// A 200×6 image on the right at itemTop+30, on the same row as autoSwitch, which is
			// drawn 15 units above itemTop.
			UIFactory.setRelativeLayoutMargin(line1, 0, itemTop+30, 40, 0, 200, 6, RelativeLayout.ALIGN_PARENT_RIGHT);


			ImageButton1 autoSwitch = new ImageButton1(context);
			autoSwitch.setImg("right1.png");	
			autoSwitch.setTag("mf-1");
			autoSwitch.setOnClickListener(this);
			rlContent.addView(autoSwitch);	
        
			// The switch's starting place reflects the saved state: right margin 20 when
			// "enable_O" is true, 156 when false. The 136-unit gap is the distance move2right and
			// move2left animate across.
			if(sp.getBoolean("enable_O", false)){
				UIFactory.setRelativeLayoutMargin(autoSwitch,0, itemTop-15,20, 0, 100, 108,RelativeLayout.ALIGN_PARENT_RIGHT);
			}else{
				UIFactory.setRelativeLayoutMargin(autoSwitch,0, itemTop-15,156, 0, 100, 108,RelativeLayout.ALIGN_PARENT_RIGHT);
			}

            // Only non-Mibox builds get these two rows, at itemTop+itemHeight and
            // itemTop+itemHeight*2. Their buttons are tagged "mf-2" and "mf-3" for focus and
            // clicks.
            if(!config.isMibox()){
    			TextView regularOptimizationTv = new TextView(context);
    			regularOptimizationTv.setText(Base.getInstance().getResources().getString(R.string.regularly_optimization));
    			regularOptimizationTv.setTextColor(Color.WHITE);
    			regularOptimizationTv.setTextSize(Axis.scaleTextSize(textSize));
    			rlContent.addView(regularOptimizationTv);
    			UIFactory.setRelativeLayoutMargin(regularOptimizationTv, 50,itemTop+itemHeight,0,0,RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    			ChooseFButton timerBn = new ChooseFButton(context);
    			timerBn.setFront("_button_1_focus.png");
    			timerBn.setBack("_button_1.png");
    			timerBn.setTextSize(Axis.scaleY(30));	
    			timerBn.setTag("mf-2");
    			timerBn.setOnClickListener(this);
    			rlContent.addView(timerBn);
    			UIFactory.setRelativeLayoutMargin(timerBn, 0, itemTop+itemHeight-20, 50, 0, 200, 109, RelativeLayout.ALIGN_PARENT_RIGHT);
    			
    			TextView whiteListTv = new TextView(context);
    			whiteListTv.setText(Base.getInstance().getResources().getString(R.string.white_list));
    			whiteListTv.setTextColor(Color.WHITE);
    			whiteListTv.setTextSize(Axis.scaleTextSize(textSize));
    			rlContent.addView(whiteListTv);
    			UIFactory.setRelativeLayoutMargin(whiteListTv, 50,itemTop+itemHeight*2,0,0,RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


    			FButton whiteListBn = new FButton(context);
    			whiteListBn.setFront("_button_1_focus.png");
    			whiteListBn.setBack("_button_1.png");
    			whiteListBn.setText(Base.getInstance().getResources().getString(R.string.settings), Axis.scaleY(30));	
    			whiteListBn.setTag("mf-3");
    			whiteListBn.setOnClickListener(this);
    			rlContent.addView(whiteListBn);
    			UIFactory.setRelativeLayoutMargin(whiteListBn, 0, itemTop+itemHeight*2-20, 50, 0, 200, 109, RelativeLayout.ALIGN_PARENT_RIGHT);

            }
			TextView groupTv = new TextView(context);
			groupTv.setText(Base.getInstance().getResources().getString(R.string.qq_communication_group));
			groupTv.setTextColor(Color.WHITE);
			groupTv.setTextSize(Axis.scaleTextSize(textSize));
			rlContent.addView(groupTv);
			// The group row is row 1 on Mibox and row 3 otherwise. For example, 263+120*1=383 on
			// Mibox and 252+106*3=570 elsewhere. groupNumberTv below uses the same top so the two
			// line up.
			UIFactory.setRelativeLayoutMargin(groupTv, 50,itemTop+itemHeight*(config.isMibox()?1:3),0,0,RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);



			TextView groupNumberTv = new TextView(context);
			groupNumberTv.setText("123456789");
			groupNumberTv.setTextColor(Color.WHITE);
			groupNumberTv.setTextSize(Axis.scaleTextSize(textSize));
			rlContent.addView(groupNumberTv);
			UIFactory.setRelativeLayoutMargin(groupNumberTv, 0, itemTop+itemHeight*(config.isMibox()?1:3), 50, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.ALIGN_PARENT_RIGHT);

			
			
			// Initial focus goes to the auto switch, the same tag that getDefaultFocus returns.
			Base.getInstance().setFocus("mf-1");
		}
		return view;
	}
	
	/**
	 * Moves the switch to the "on" place. The right margin goes from 156 to 20, which puts the
	 * view 136 units further right. The animation then starts it drawn 136 units left, where it
	 * was, and slides it to 0 over 500 ms. It is hidden while its layout is changed and shown
	 * again before the animation starts.
	 */
	public void move2right(final View target) {
		target.setVisibility(View.GONE);
		ViewParent vp = target.getParent();
		if (vp != null) {
			// The cast needs the view's parent to be a RelativeLayout. This holds for autoSwitch,
			// which is added to rlContent.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
			layoutParams.rightMargin = Axis.scale2(20);	
			target.setLayoutParams(layoutParams);
			target.setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation1 = new TranslateAnimation(
					Axis.scale2(-136), Axis.scale(0), 0, 0);
			translateAnimation1.setDuration(500);
			translateAnimation1.setFillAfter(true);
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
					
					// The saved state changes only when the slide ends. A later getView or
					// SetKeyHandler reading "enable_O" therefore sees true only after the
					// animation completes. commit writes synchronously.
					editor.putBoolean("enable_O", true);
					editor.commit();
					target.invalidate();
				}
			});
		}
	}

	/**
	 * Mirror of move2right. The margin goes back to 156 and the animation starts 136 units to the
	 * right, where the "on" place was. Here the animation is attached with setAnimation rather
	 * than startAnimation.
	 */
	public void move2left(final View target) {

		target.setVisibility(View.GONE);
		ViewParent vp = target.getParent();
		if (vp != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
			// Requires the parent to be a RelativeLayout, as with move2right.
			layoutParams.rightMargin = Axis.scale2(156);	
			target.setLayoutParams(layoutParams);
			target.setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation1 = new TranslateAnimation(
					Axis.scale2(136), Axis.scale(0), 0, 0);
			translateAnimation1.setDuration(500);
			translateAnimation1.setFillAfter(true);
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
					
					// Persists "off" only after the slide has finished.
					editor.putBoolean("enable_O", false);
					editor.commit();
					target.invalidate();
				}
			});
		}
	}

	@Override
	public KeyHandler getKeyHandler() {
		return keyHandler;
	}
	/**
	 * Field initializers run before the constructor body, so SetKeyHandler receives this screen
	 * before sp, editor and config are set.
	 */
	private SetKeyHandler setKeyHandler = new SetKeyHandler(this);
	private KeyHandler keyHandler = setKeyHandler;
	@Override
	public String getDefaultFocus() {
		return "mf-1";
	}

	@Override
	public void onClick(View v) {
		if(Base.getInstance()!=null){			
			// Each clickable control carries a focus tag ("mf-1" to "mf-3"). Setting focus first
			// makes the handler act on the clicked control rather than on whatever was focused
			// before.
			String tag = (String) v.getTag();
			Base.getInstance().setFocus(tag);
			
			// A click is replayed as a centre-key press, so touch and remote use a single code
			// path in the key handler.
			keyHandler.handle(KeyEvent.KEYCODE_DPAD_CENTER);
		}
	}


}
