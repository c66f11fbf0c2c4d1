/*
 * Shows the agreement dialog as a full activity, filled from the content data and listener that
 * the AgreementManager singleton holds when this activity is created. onCreate reads that state.
 * initView then finds the views, routes focus and click handling to this activity and builds the
 * rounded backgrounds, and initText fills the message and up to two agreement links. The agree
 * button only accepts once the check box has been toggled on. Accepting saves the content time
 * under "update_time", which the manager uses to skip the dialog later, and then calls the
 * listener.
 */
package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.agreement.R;
import com.dalsaria.agreement.ui.bean.AgreementResponse;
import com.dalsaria.agreement.ui.util.ImageUtil;
import com.dalsaria.agreement.ui.util.SPUtils;
import com.dalsaria.agreement.ui.util.Tool;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;

import java.util.List;

public class AgreementActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView btnAgree;
    private TextView btnDisagree;
    private AgreementClickListener mAgreementClickListener;
    private GonImageView checkIv;
    private GonTextView oneUrlTv;
    private GonTextView twoUrlTv;
    private GonView urlRoot;
    private AgreementResponse.AgreementContentData data;
    private AgreementResponse.AgreementContentData.AgreementData firstAgreementData;
    private AgreementResponse.AgreementContentData.AgreementData secondAgreementData;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from the application context, because Android
     * requires a new task to start an activity from a non-activity context. The manager always
     * launches through its stored application context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agt_dialog_user_agreement);
        // The data and listener are read once here. Later changes in the manager do not reach a
        // dialog that is already open.
        AgreementManager instance = AgreementManager.getInstance();
        data = instance.getContentData();
        mAgreementClickListener = instance.getListener();
        initView();
    }

    private void initView() {
        GonImageView bgImage = findViewById(R.id.dialog_bg);
        AgreementManager instance = AgreementManager.getInstance();
        String url = instance.getBackgroundUrl();
        // With no background URL in the content, this falls back to a flat drawable in the
        // manager's background color, which becomes #333333 when the content gives none.
        if (TextUtils.isEmpty(url)) {
            bgImage.setImageDrawable(instance.getDefBgDrawable());
        } else {
            Glide.with(this)
                    .load(url)
                    .into(bgImage);
        }
        btnAgree = findViewById(R.id.dialog_agreement_agree);
        btnDisagree = findViewById(R.id.dialog_agreement_disagree);

        urlRoot = findViewById(R.id.dialog_user_agreement_url_root);
        oneUrlTv = findViewById(R.id.dialog_user_agreement_one_url_tv);
        twoUrlTv = findViewById(R.id.dialog_user_agreement_two_url_tv);

        checkIv = findViewById(R.id.dialog_agreement_check_iv);
        //监听获取焦点
        oneUrlTv.setOnFocusChangeListener(this);
        twoUrlTv.setOnFocusChangeListener(this);
        btnDisagree.setOnFocusChangeListener(this);
        btnAgree.setOnFocusChangeListener(this);
        checkIv.setOnFocusChangeListener(this);
        //监听点击
        oneUrlTv.setOnClickListener(this);
        twoUrlTv.setOnClickListener(this);
        checkIv.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);

        // The drawables are built before the requestFocus call below, because that call can fire
        // onFocusChange, which reads these fields. Each radius passes through
        // GonScreenAdapter.scaleY.
        urlFocusDrawable = ImageUtil.getRoundDrawable(GonScreenAdapter.getInstance().scaleY(8), Color.parseColor("#FFFFFFFF"));
        // Unfocused buttons get a translucent white fill with a 44 radius and focused buttons the
        // same shape in opaque white. Focused links use a tighter radius of 8.
        unfocusDrawable = ImageUtil.getRoundDrawable(GonScreenAdapter.getInstance().scaleY(44), Color.parseColor("#1AFFFFFF"));
        focusDrawable = ImageUtil.getRoundDrawable(GonScreenAdapter.getInstance().scaleY(44), Color.parseColor("#FFFFFFFF"));

        //设置背景
        Tool.setDrawable(btnAgree, unfocusDrawable);
        Tool.setDrawable(btnDisagree, unfocusDrawable);
        // The start and end colors are equal, so this gradient paints a uniform translucent panel
        // with a 20 radius behind the links.
        Tool.setDrawable(urlRoot, ImageUtil.getGradientDrawable(GonScreenAdapter.getInstance().scaleY(20), GradientDrawable.Orientation.TOP_BOTTOM, 0x33FFFFFF, 0x33FFFFFF));

        //默认选中同意
        btnAgree.requestFocus();
        initText();
    }

    /**
     * With a null or empty agreement list it returns early. Both link views then keep their layout
     * text and both agreement fields stay null, so onClick ignores clicks on the links.
     */
    private void initText() {
        GonTextView msgTv = findViewById(R.id.dialog_agreement_msg);
        msgTv.setText(data.getContent());
        List<AgreementResponse.AgreementContentData.AgreementData> list = data.getAgreementList();
        if (list == null || list.size() == 0) {
            return;
        }
        firstAgreementData=list.get(0);
        // Each link label is the agreement title inserted into the agt_user_agreement_url_format
        // string resource.
        oneUrlTv.setText(String.format(getString(R.string.agt_user_agreement_url_format),firstAgreementData.getTitle()));
        if (list.size() > 1) {
            secondAgreementData=list.get(1);
            twoUrlTv.setText(String.format(getString(R.string.agt_user_agreement_url_format),secondAgreementData.getTitle()));
        } else {
            // With exactly one agreement, the second link is hidden and the link panel shrinks to
            // a height of 96.
            urlRoot.setGonHeight(96);
            twoUrlTv.setVisibility(View.GONE);
        }
    }

    /**
     * Key-down Back and Escape are consumed and move focus to the agree button instead of reaching
     * the default handling, so the dialog needs a choice to close. All other events go to super.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    btnAgree.requestFocus();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts false and is flipped only by clicks on the check view. The agree button reads it to
     * choose between accepting and showing the tip.
     */
    private boolean isCheck;//是否勾选

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_user_agreement_one_url_tv) {
            // 用户协议文字
            if (firstAgreementData == null || (TextUtils.isEmpty(firstAgreementData.getUrl()) && TextUtils.isEmpty(AgreementManager.getInstance().getLocalHtml()))) {
                return;
            }
            CommonWebActivity.launch(this, firstAgreementData.getUrl());
        } else if (i == R.id.dialog_user_agreement_two_url_tv) {
            // 用户协议文字
            if (secondAgreementData == null || (TextUtils.isEmpty(secondAgreementData.getUrl()) && TextUtils.isEmpty(AgreementManager.getInstance().getLocalHtml()))) {
                return;
            }
            CommonWebActivity.launch(this, secondAgreementData.getUrl());
        } else if (i == R.id.dialog_agreement_check_iv) {
            //勾选
            isCheck = !isCheck;
            // The view was just clicked, so it is redrawn with the focused images. Checking also
            // hides any tip left over from an earlier agree press.
            setCheckFlag(true, isCheck);
            if (isCheck) {
                showCheckTip(false);
            }
        } else if (i == R.id.dialog_agreement_agree) {
            //同意
            if (!isCheck) {
                //还没勾选
                showCheckTip(true);
            } else {
                // AgreementManager compares this saved time with the time of the next content it
                // receives. For example, saved "T1" and received "T1" calls onAgree directly,
                // while received "T2" shows the dialog again.
                SPUtils.put(this, "update_time", data.getTime());
                if (mAgreementClickListener != null) {
                    mAgreementClickListener.onAgree();
                }
                finish();
            }
        } else if (i == R.id.dialog_agreement_disagree) {
            //不同意
            finish();
            // The activity finishes before the listener runs. With no listener registered, the
            // whole process exits with status 0 instead.
            if (mAgreementClickListener != null) {
                mAgreementClickListener.onDisAgree();
            } else {
                System.exit(0);
            }
        }
    }

    /**
     * Shows or hides the tip image and tip text together. Both are looked up on each call rather
     * than kept in fields.
     */
    private void showCheckTip(boolean show) {
        GonImageView tipIv = findViewById(R.id.dialog_agreement_check_tip_iv);
        GonTextView tipTv = findViewById(R.id.dialog_agreement_check_tip_tv);
        tipIv.setVisibility(show ? View.VISIBLE : View.GONE);
        tipTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * These are built in initView and reused on every focus change. Buttons switch between
     * focusDrawable and unfocusDrawable, and links switch between urlFocusDrawable and no
     * background.
     */
    private Drawable focusDrawable;
    private Drawable unfocusDrawable;
    private Drawable urlFocusDrawable;

    /**
     * Restyles whichever registered view changed focus. A focused button or link gets black text
     * on an opaque fill, and an unfocused one gets white text. The ID checks are separate ifs, and
     * each of the five registered views matches exactly one of them.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.dialog_agreement_check_iv) {
            // Keeps the current checked state while swapping between the focused and normal
            // images.
            setCheckFlag(hasFocus, isCheck);
        }
        if (v.getId() == R.id.dialog_user_agreement_one_url_tv||v.getId() == R.id.dialog_user_agreement_two_url_tv) {
            // 用户协议文字
            if (hasFocus) {
                ((GonTextView) v).setTextColor(Color.parseColor("#FF000000"));
                Tool.setDrawable(v, urlFocusDrawable);
            } else {
                ((GonTextView) v).setTextColor(Color.parseColor("#FFFFFFFF"));
                Tool.setDrawable(v, null);
            }
        }
        if (v.getId() == R.id.dialog_agreement_disagree|| v.getId() == R.id.dialog_agreement_agree) {
            if (hasFocus) {
                ((GonTextView) v).setTextColor(Color.parseColor("#FF000000"));
                Tool.setDrawable(v, focusDrawable);
            } else {
                ((GonTextView) v).setTextColor(Color.parseColor("#FFFFFFFF"));
                Tool.setDrawable(v, unfocusDrawable);
            }
        }

    }

    /**
     * Picks one of four backgrounds from the two flags. For example, focused and checked gives
     * agt_check_foc, and unfocused and unchecked gives agt_uncheck_nor.
     */
    private void setCheckFlag(boolean hasFocus, boolean isCheck) {
        if (hasFocus) {
            checkIv.setBackgroundResource(isCheck ? R.drawable.agt_check_foc : R.drawable.agt_uncheck_foc);
        } else {
            checkIv.setBackgroundResource(isCheck ? R.drawable.agt_check_nor : R.drawable.agt_uncheck_nor);
        }
    }

    /**
     * Receives the user's decision. The manager also calls it directly when the dialog is skipped
     * or the content request fails.
     */
    public interface AgreementClickListener {

        void onAgree();

        void onDisAgree();
    }
}
