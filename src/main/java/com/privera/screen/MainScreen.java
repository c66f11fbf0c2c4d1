/*
 * Builds the main screen once, on first request, and keeps it for later calls. A background layer
 * holds the clean animation, a detail panel with the freed-memory figures, the exit and setting
 * buttons, a countdown label and a hidden recommendation row. CleanView reports its result to
 * mHandler as message 33. That handler passes the figures to the static textHandler as message 37
 * and starts the slide-and-reveal animation. When the reveal ends, the Timer posts message 35
 * every second to count Config.count down and exit at zero. The static text views and freed values
 * are shared by both handlers, and their null checks make both skip text updates until getView has
 * run.
 */
package com.privera.screen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.privera.Base;
import com.privera.config.Config;
import com.privera.factory.Factory;
import com.privera.utils.Axis;
import com.privera.utils.JsonDownloader;
import com.privera.utils.LocalStorageUtils;
import com.privera.utils.TvBuildConfig;
import com.privera.view.BaseRelativeLayout;
import com.privera.view.CleanView;
import com.privera.view.DetailRelativeLayout;
import com.privera.view.Image;
import com.privera.view.cleanendlist.adapter.RecommendListAdapter;
import com.privera.view.cleanendlist.leanbacksource.HorizontalGridView;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.ui.main.view.MainMessageView;
import com.dalsaria.gonzalez.view.GonButton;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainScreen implements View.OnClickListener, View.OnFocusChangeListener,
		Screen {

	private BaseRelativeLayout view;

	private BaseRelativeLayout bg;

	private GonButton exitBn;
	private GonButton settingBn;

	/**
	 * These are static so the static textHandler can reach them. They are assigned in getView, and
	 * each later build replaces them.
	 */
	private static TextView performance;
	private static TextView memory;

	private static TextView countdownTv;

	private Image cvBg;
	private Image half;
	private Image rightBg;

	private DetailRelativeLayout detailRoot;

	/**
	 * The timer is scheduled only when the reveal animation ends. stopTimer cancels it and sets it
	 * to null, after which no countdown is scheduled.
	 */
	Timer timer = new Timer();

	private CleanView cleanView;

	private MainKeyHandler mainKeyHandler = new MainKeyHandler(this);
	/**
	 * onClick sends every click through this handler as a centre key press.
	 */
	private KeyHandler keyHandler = mainKeyHandler;

	/**
	 * freedPercent and freedMb are filled by message 33 and read by message 37.
	 */
	private static String freedPercent;
	private static String freedMb;

	private MainMessageView mainMessageView;

	CleanEndListener cleanEndListener;

	private HorizontalGridView recommendListView;
	private RecommendListAdapter adapter;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// CleanView sends this with a bundle holding "performance", the percent string, and
			// "tip", the amount shown with an M suffix. Both must be present before the figures
			// are shown and the panel animated.
			case 33:
				if (mHandler != null) {
					freedPercent = msg.getData().getString("performance");
					freedMb = msg.getData().getString("tip");
					if (freedPercent != null && freedMb != null) {
						// Posted with zero delay so the text update runs as a separate message on
						// textHandler's queue.
						textHandler.sendEmptyMessageDelayed(37, 0L);
						MainScreen.this.cleanEndAnimation(cleanView, half, cvBg, detailRoot);
					}
				}
				break;
			case 34:

				if (mHandler == null) {
					break;
				}
				break;
			case 35:
				// countdown tick; exits the app when it reaches zero
				if (mHandler != null) {
					Log.i("timer", Config.count + "");
					// With Config.count at 6, six ticks show 5 down to 0, and the seventh tick
					// reaches this branch. At zero the count stays put, so every later tick
					// repeats the exit unless Config.ISFlag is set.
					if (Config.count == 0) {
						try {
							if (!Config.ISFlag) {
								if (Base.getInstance() != null) {
									Base.getInstance().exit();
								}
							}
						} catch (Exception e) {

						}
					} else {
						Config.count--;
						if (countdownTv != null) {
							countdownTv.setText("( " + Config.count + " )");
						}
					}
				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs on the Timer's own thread, so it only posts message 35 and leaves the countdown work to
	 * mHandler's thread.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			mHandler.sendEmptyMessageDelayed(35, 0L);
		}
	};

	@Override
	public KeyHandler getKeyHandler() {
		return keyHandler;
	}

	/**
	 * Overrides dispatchMessage, so messages are handled here directly. Message 36 refreshes the
	 * countdown label and 37 shows the freed figures.
	 */
	@SuppressLint("HandlerLeak")
	public static Handler textHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 36:
				if (textHandler != null && countdownTv != null) {
					countdownTv.setText("( " + Config.count + " )");
				}
				break;
			case 37:
				if (textHandler != null && freedPercent != null && memory != null
						&& performance != null) {
					memory.setText(freedMb + "M");
					if (!TextUtils.isEmpty(freedPercent)) {
						int p = 0;
						try {
							p = Integer.parseInt(freedPercent);
							int size = Integer.parseInt(freedMb);

							// A percent of 0 shows "1%" only when the size is positive: "0" with
							// "12" shows 1%, while "0" with "0" leaves the old text. Any other
							// percent is shown as received.
							if (p == 0) {
								if (size > 0) {
									performance.setText("1%");
								}
							} else {

								performance.setText(freedPercent + "%");
							}
							Base.addCleanedSize(size);
						} catch (Exception e) {
							e.printStackTrace();
							performance.setText(freedPercent + "%");
						}
					}
					// Reset so that a repeated message 37 shows 0M and adds nothing more to the
					// cleaned total.
					freedMb = "0";
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View getView() {

		if (view == null) {
			if (Base.getInstance() == null) {
				return null;
			}
			Context context = Base.getInstance();

			view = new BaseRelativeLayout(context);
			view.setBackgroundColor(0xb3000000);

			bg = new BaseRelativeLayout(context);
			bg.setBg("app_bg.png");
			Factory.addToRelativeLayout(view, bg,
					Factory.createRelativeLayoutParams(0, 0, -2, -2));

			TvBuildConfig tbc = new TvBuildConfig(Base.getInstance());
			if (tbc.isMibox()) {
				Image xiaomi_logo = new Image(context);
				xiaomi_logo.setImg("xiaomi_logo.png");
				Factory.addToRelativeLayout(bg, xiaomi_logo, Factory
						.createRelativeLayoutParams(1540, 50, 300, 130));
			}

			rightBg = new Image(context);
			rightBg.setImg("bg_1.png");
			rightBg.setVisibility(View.GONE);
			Factory.addToRelativeLayout(bg, rightBg,
					Factory.createRelativeLayoutParams(403, 287, 506, 506));

			detailRoot = new DetailRelativeLayout(context);

			detailRoot.setBg("detail.png");
			detailRoot.setFocusable(false);
			view.setFocusable(false);
			Factory.addToRelativeLayout(bg, detailRoot,
					Factory.createRelativeLayoutParams(781, 287, 818, 506));

			performance = detailRoot.getPerformanceTx();
			performance.setText("0%");
			performance.getPaint().setFakeBoldText(true);
			memory = detailRoot.getMemoryTx();
			memory.setText("0M");
			memory.getPaint().setFakeBoldText(true);

			exitBn = detailRoot.getExitBn();
			// Tags are the focus keys passed to Base.setFocus; onClick reads them back to focus
			// the clicked view.
			exitBn.setTag("nf-1");
			exitBn.setOnClickListener(this);
			exitBn.setOnFocusChangeListener(this);

			settingBn = detailRoot.getSettingBn();
			settingBn.setTag("nf-2");
			settingBn.setOnClickListener(this);

			countdownTv = detailRoot.getCountdownTx();
			countdownTv.setText("( " + Config.count + " )");
			detailRoot.setVisibility(View.INVISIBLE);

			mainMessageView = detailRoot.getMainMessageView();
			mainMessageView.setTag("main_msg");

			// The message list arrives asynchronously and is handed to mainMessageView whenever
			// the callback fires.
			FlamesManager.getInstance().getMessageDataList(
					new IFlamesMessageListener() {
						@Override
						public void onRequestAllMessage(
								ALLMessagePageData allMessagePageData) {
							mainMessageView.setMessageData(allMessagePageData);
						}
					});

			// Because half, cvBg and cleanView are added after detailRoot, they draw above the
			// panel until the clean-end animation moves them aside.
			half = new Image(context);
			half.setImg("half.png");
			Factory.addToRelativeLayout(bg, half,
					Factory.createRelativeLayoutParams(1090, 324, 121, 431));

			cvBg = new Image(context);
			cvBg.setImg("bg1.png");
			Factory.addToRelativeLayout(bg, cvBg,
					Factory.createRelativeLayoutParams(705, 287, 506, 506));

			// cleanView receives mHandler so it can post message 33 when cleaning finishes.
			cleanView = new CleanView(context, mHandler);
			Factory.addToRelativeLayout(bg, cleanView,
					Factory.createRelativeLayoutParams(707, 287, 506, 506));
			cleanView.setFocusable(false);

			recommendListView = new HorizontalGridView(context);
			recommendListView
					.setHorizontalSpacing(-Axis.scaleX(60));
			recommendListView.setVisibility(View.GONE);
			recommendListView.setTag("nf-3");

			adapter = new RecommendListAdapter();
			recommendListView.setAdapter(adapter);
			Factory.addToRelativeLayout(bg, recommendListView,
					Factory.createRelativeLayoutParams(330, 800, -1, -1));

			fetchBlackList();

			// The exit button takes first focus, which matches getDefaultFocus.
			Base.getInstance().setFocus("nf-1");
		}
		return view;
	}

	public HorizontalGridView getRecommendListView() {
		return recommendListView;
	}

	public RecommendListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Cancels pending ticks and drops the timer, ignoring any exception. Afterwards the reveal
	 * schedules nothing and onFocusChange skips cancelling.
	 */
	public void stopTimer() {
		if (timer != null) {
			try {
				timer.cancel();
				timer.purge();
				timer = null;
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Stores the values under keys "1" to "99" through addInBlack and skips empty strings.
	 * getString throws at the first missing key and the catch ends the loop, so with keys 1 to 3
	 * present, exactly three entries are stored.
	 */
	private void fetchBlackList() {
		JsonDownloader.getInstance().get("http://www.blacklist.example/api/clean.php",
				new JsonDownloader.JsonCallBack() {
					@Override
					public void onBack(boolean isSuccess, String result) {
						if (result == null || Base.getInstance() == null) {
							return;
						}
						try {
							JSONObject root = new JSONObject(result);
							for (int i = 1; i < 100; i++) {
								String temp = root.getString(""+ i);
								if (temp != null&& temp.length() > 0) {
									LocalStorageUtils.getInstance().addInBlack(
											Base.getInstance(), temp);
								}
							}
						} catch (Exception e) {

						}
					}
				});
	}

	private static String lastFocus;

	/**
	 * Slides the three views left by a scaled 303 over 430 ms while the panel runs a 300 ms alpha
	 * step. When that step ends, the panel scales in, exit takes focus and cleanEndListener is
	 * notified. The scale listener works on the fields cvBg and half rather than on the
	 * parameters.
	 */
	private void cleanEndAnimation(final View cleanView, final View halfView,
							 final View cvBgView, final View detailView) {
		
		ObjectAnimator oa1 = ObjectAnimator
				.ofFloat(cleanView, "translationX", Axis.scaleX(-303));
		oa1.setDuration(430);

		ObjectAnimator oa2 = ObjectAnimator
				.ofFloat(halfView, "translationX", Axis.scaleX(-303));
		oa2.setDuration(430);

		ObjectAnimator oa3 = ObjectAnimator
				.ofFloat(cvBgView, "translationX", Axis.scaleX(-303));
		oa3.setDuration(430);

		// Grows horizontally from zero to full width with the height fixed, and fillAfter keeps
		// the final state.
		final ScaleAnimation scale = new ScaleAnimation(0, 1, 1, 1);
		scale.setFillAfter(true);
		scale.setDuration(300);
		scale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			
				cvBg.setVisibility(View.GONE);
				half.setVisibility(View.GONE);
				rightBg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (timer != null) {
					try {
						// Ticks start after one second and repeat every second. A second clean
						// end, or a timer already cancelled by a focus loss, makes schedule throw;
						// the exception is printed and no countdown starts.
						timer.schedule(task, 1000, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Alpha runs from 0 to 0 with fillBefore, so the panel stays fully transparent for 300 ms
		// before the scale begins.
		AlphaAnimation aa = new AlphaAnimation(0, 0);
		aa.setDuration(300);
		aa.setFillBefore(true);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				detailView.startAnimation(scale);
				exitBn.requestFocus();
				if (cleanEndListener != null) {
					cleanEndListener.cleanEnd();
				}

			}
		});

		oa1.start();
		oa2.start();
		oa3.start();
		detailView.startAnimation(aa);

	}
	

	@Override
	public void onClick(View view) {
		if (Base.getInstance() != null) {
			String tag = (String) view.getTag();
			Base.getInstance().setFocus(tag);
			keyHandler.handle(KeyEvent.KEYCODE_DPAD_CENTER);
		}
	}


	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view == exitBn) {
			if (!hasFocus) {
				// stopTimer may have cleared the timer before the focus left
				if (timer != null) {
					timer.cancel();
				}
				countdownTv.setVisibility(View.GONE);
				exitBn.setPadding(0, 0, 0, 0);
			}
		}

	}

	public String getDefaultFocus() {
		return "nf-1";
	}

	public void setLastFocus(String lastFocus) {
		MainScreen.lastFocus = lastFocus;
	}

	/**
	 * Moves the view up by a scaled 120 over 500 ms.
	 */
	private void recommendListAnimation(View view) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
				Axis.scaleX(-120));
		animator.setDuration(500);
		animator.start();
	}

	/**
	 * Lifting bg also lifts the list, because the list is a child of bg.
	 */
	public void showRecommendList() {
		recommendListAnimation(bg);
		recommendListView.setVisibility(View.VISIBLE);

	}

	/**
	 * The listener is called when the reveal's alpha step ends, just after exit takes focus.
	 */
	public void setCleanEndListener(CleanEndListener cleanEndListener) {
		this.cleanEndListener = cleanEndListener;
	}

	public interface CleanEndListener {
		void cleanEnd();
	}

}
