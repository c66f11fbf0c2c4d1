/*
 * Shows one Screen at a time. show makes the screen the content view and focuses its default tag,
 * and onKeyDown passes the remote's BACK, DPAD and OK keys to that screen's key handler. setFocus
 * moves the focus mark between tagged views. In Base itself, initScreen waits for the agreement
 * gate, which either builds the main screen or leaves. Subclasses override initScreen to show
 * their own screen directly. The main screen starts the monitor service and, unless
 * recommendations are turned off, loads the recommend list and refreshes its rows on download
 * changes.
 */
package com.privera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.agreement.ui.AgreementActivity;
import com.dalsaria.agreement.ui.AgreementManager;
import com.dalsaria.phrike.core.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privera.screen.KeyHandler;
import com.privera.screen.MainScreen;
import com.privera.screen.Screen;
import com.privera.service.MonitorService;
import com.privera.utils.Axis;
import com.privera.utils.JsonDownloader;
import com.privera.utils.TvBuildConfig;
import com.privera.view.Focus;
import com.privera.view.cleanendlist.adapter.RecommendListAdapter;
import com.privera.view.cleanendlist.bean.RecommendAppBean;

import java.text.DecimalFormat;

/**
 * The activity in front, showing one Screen and handing it the remote's keys. Base itself is the
 * launcher: it shows the main screen once the agreement gate lets the user through.
 */
public class Base extends Activity {

    private static final String RECOMMEND_URL = "http://www.recommend.example/api/recommend.php";
    /**
     * Set in onCreate and onResume, and cleared in onDestroy only while it still points at this
     * activity, so destroying an older Base does not wipe a newer one that became current.
     */
    private static Base instance;
    /**
     * Null until show runs; until then onKeyDown falls back to default handling and setFocus does
     * nothing.
     */
    private Screen screen;

    public static Base getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Axis.init();
        initScreen();
    }

    /** Shows this activity's screen. */
    protected void initScreen() {
        // Nothing is shown until the listener answers: onAgree builds the main screen, and
        // onDisAgree finishes through exit.
        AgreementManager.getInstance().init(this, TvBuildConfig.getChannel(this), new AgreementActivity.AgreementClickListener() {
            @Override
            public void onAgree() {
                showMainScreen();
            }

            @Override
            public void onDisAgree() {
                exit();
            }
        });
    }

    private void showMainScreen() {
        if (!MonitorService.isWorking) {
            startService(new Intent(this, MonitorService.class));
        }
        final MainScreen main = new MainScreen();
        // Read once, so the same answer decides both whether the list is loaded and whether it is
        // shown after cleaning.
        final boolean recommend = !new TvBuildConfig(this).isRemoveTuijian();
        main.setCleanEndListener(new MainScreen.CleanEndListener() {
            @Override
            public void cleanEnd() {
                if (recommend) {
                    main.showRecommendList();
                }
            }
        });
        show(main);
        if (recommend) {
            loadRecommendList(main.getAdapter());
        }
    }

    /** Loads the recommended apps, marks the installed ones and hands them to the list. */
    private void loadRecommendList(final RecommendListAdapter adapter) {
        DownloadManager.getInstance().setOnChangeListener(new Runnable() {
            @Override
            public void run() {
                // item changes, not a data set change, so that the focus stays on the app pressed; with a
                // payload, so that each row stays in its own holder and a press on the focused row survives
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), DownloadManager.getInstance());
            }
        });
        JsonDownloader.getInstance().get(RECOMMEND_URL, new JsonDownloader.JsonCallBack() {
            @Override
            public void onBack(boolean isOk, String json) {
                final RecommendAppBean bean;
                try {
                    // A failed request leaves bean null, and malformed JSON returns at once; in
                    // both cases the adapter keeps what it had.
                    bean = isOk ? new Gson().fromJson(json, RecommendAppBean.class) : null;
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (bean == null || bean.getApplist() == null) {
                    return;
                }
                for (RecommendAppBean.ApplistBean app : bean.getApplist()) {
                    try {
                        getPackageManager().getPackageInfo(app.getPackname(), 0);
                        app.setInstall(true);
                    } catch (PackageManager.NameNotFoundException e) {
                        app.setInstall(false);
                    }
                }
                // The package checks run on the callback's thread, and only the adapter update is
                // posted to the UI thread, where view changes must happen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setAppList(bean.getApplist());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    protected void show(Screen screen) {
        this.screen = screen;
        setContentView(screen.getView());
        setFocus(screen.getDefaultFocus());
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys outside this list, and every key before a screen is shown, go to the default
        // activity handling.
        if (screen != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Returning true without calling super keeps the activity's default BACK
                    // action from running, so what BACK does is left to the screen's handler.
                    screen.getKeyHandler().handle(keyCode);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves the focus to the screen's view with this tag; a tag that matches no view changes
     * nothing.
     */
    public void setFocus(String tag) {
        View view = screen == null ? null : screen.getView().findViewWithTag(tag);
        if (view == null) {
            return;
        }
        KeyHandler handler = screen.getKeyHandler();
        View old = handler.getCur();
        // The old view is told it lost focus only when it differs, so focusing the same view again
        // sends it just true.
        if (old != view && old instanceof Focus) {
            ((Focus) old).focusChanged(false);
        }
        if (view instanceof Focus) {
            ((Focus) view).focusChanged(true);
        }
        handler.setCur(view);
        // Made focusable first, because requestFocus does nothing on a view that is not focusable.
        view.setFocusable(true);
        view.requestFocus();
    }

    /** Leaves the app. */
    public void exit() {
        if (screen instanceof MainScreen) {
            ((MainScreen) screen).stopTimer();
        }
        finish();
    }

    public void setActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    private static SharedPreferences cleanedSizes() {
        // Every read and write of the cleaned total goes through this one file. The file is taken
        // from the application, so the static methods need no activity.
        return MyApplication.getInstance().getSharedPreferences("test_clean", MODE_PRIVATE);
    }

    /** Adds size MB to the total cleaned. */
    public static synchronized void addCleanedSize(int size) {
        // Read, add and write happen under the class lock, so two adds through this method cannot
        // lose one, and commit writes before returning; stored 120 plus size 30 stores 150.
        cleanedSizes().edit().putLong("cleaned_size", getCleanedSize() + size).commit();
    }

    /** The total cleaned, in MB. */
    public static long getCleanedSize() {
        return cleanedSizes().getLong("cleaned_size", 0);
    }

    public static String formatNumber(float number) {
        // At most two decimals, with trailing zeros dropped: 12.5f gives "12.5" and 3.0f gives
        // "3". 0.125f gives "0.12", because ties round to even.
        return new DecimalFormat("0.##").format(number);
    }
}
