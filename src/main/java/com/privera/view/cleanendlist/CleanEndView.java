/*
 * Inflates the clean-finished screen layout into this layout and keeps references to its message
 * view, two text fields, a countdown text, and the exit and setting buttons. It adds no behavior
 * of its own. Callers fetch the views through the getters to fill in text and attach click
 * handling.
 */
package com.privera.view.cleanendlist;

import android.content.Context;

import com.privera.screen.MainMessage;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonTextView;
import com.qq.cleaning.R;

/**
 * 清理完成页面
 */
public class CleanEndView extends GonRelativeLayout {

    private MainMessage mainMessageView;
    private GonTextView performanceTx;
    private GonTextView memoryTx;
    private GonButton exitBn;
    private GonTextView countdownTx;
    private GonButton settingBn;

    public CleanEndView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * The casts assume each id in view_clean_end maps to the declared type. A missing id leaves
     * its getter returning null.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_clean_end, this);
        mainMessageView = (MainMessage) findViewById(R.id.view_main_message_view);
        performanceTx = (GonTextView) findViewById(R.id.view_clean_end_performance);
        memoryTx = (GonTextView) findViewById(R.id.view_clean_end_memory);
        exitBn = (GonButton) findViewById(R.id.view_clean_end_exist);
        countdownTx = (GonTextView) findViewById(R.id.view_clean_end_tvch);
        settingBn = (GonButton) findViewById(R.id.view_clean_end_setting);
    }

    public GonTextView getPerformanceTx() {
        return performanceTx;
    }
    public GonTextView getMemoryTx() {
        return memoryTx;
    }
    public GonButton getExitBn() {
        return exitBn;
    }
    public GonButton getSettingBn() {
        return settingBn;
    }
    public GonTextView getCountdownTx() {
        return countdownTx;
    }
    public MainMessage getMainMessageView() {
        return mainMessageView;
    }

}
