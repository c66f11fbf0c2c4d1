/*
 * Shows a settings dialog with an agreement row and a version row, driven by focus. Focus moves a
 * white rounded highlight and a 1.1 scale between the rows and flips their text colors. A click on
 * the agreement row asks AgreementManager to open the agreement page, which opens nothing when the
 * manager has no context and no page source.
 */
package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.agreement.R;
import com.dalsaria.agreement.ui.util.AppInfoUtil;
import com.dalsaria.agreement.ui.util.ImageUtil;
import com.dalsaria.agreement.ui.util.Tool;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;

public class SettingActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    private GonView agreementIcon;
    private GonTextView agreementName;
    private GonTextView versionName;
    private GonTextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agt_dialog_setting);
        GonRelativeLayout agreementRl = this.findViewById(R.id.setting_dialog_agreement_rl);
        GonRelativeLayout versionRl = this.findViewById(R.id.setting_dialog_version_rl);
        GonTextView settingTitle = this.findViewById(R.id.setting_dialog_title);
        this.agreementName = this.findViewById(R.id.setting_dialog_agreement_name);
        this.agreementIcon = this.findViewById(R.id.setting_dialog_agreement_icon);
        this.versionName = this.findViewById(R.id.setting_dialog_version_name);
        this.versionText = this.findViewById(R.id.setting_dialog_version_tv);
        // The title uses a fixed radius of 10, which does not pass through the screen adapter.
        Tool.setDrawable(settingTitle, ImageUtil.getRoundDrawable(10.0F, Color.parseColor("#FF4D4D4D")));
        agreementRl.setOnFocusChangeListener(this);
        versionRl.setOnFocusChangeListener(this);
        // Only the agreement row gets a click listener, so onClick needs no ID check, and the
        // version row reacts to focus alone.
        agreementRl.setOnClickListener(this);
        this.versionText.setText("v" + AppInfoUtil.getVersionName());
        // Initial focus on the agreement row can trigger onFocusChange, which gives the row its
        // highlighted style from the start.
        agreementRl.requestFocus();
    }

    @Override
    public void onClick(View view) {
        // The boolean result is ignored, so when there is nothing to open the click has no visible
        // effect.
        AgreementManager.getInstance().showAgreementPage();
    }

    /**
     * Both rows share this handler. Gaining focus draws a new white rounded background and
     * animates to 1.1 scale over 300 ms, and losing focus clears the background and animates back
     * to 1.0. Any view other than the agreement row is treated as the version row, whose version
     * text stays half-transparent in both states.
     */
    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        if (hasfocus) {
            Tool.setDrawable(view, ImageUtil.getRoundDrawable(10.0F, Color.parseColor("#FFFFFFFF")));
            view.animate().scaleX(1.1F).scaleY(1.1F).setDuration(300L).start();
            if (view.getId() == R.id.setting_dialog_agreement_rl) {
                this.agreementName.setTextColor(Color.parseColor("#FF333333"));
                Tool.setDrawable(this.agreementIcon, getResources().getDrawable(R.drawable.agt_icon_setting_right));
            } else {
                this.versionName.setTextColor(Color.parseColor("#FF333333"));
                this.versionText.setTextColor(Color.parseColor("#80333333"));
            }
        } else {
            Tool.setDrawable(view, null);
            view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
            if (view.getId() == R.id.setting_dialog_agreement_rl) {
                this.agreementName.setTextColor(Color.parseColor("#FFFFFFFF"));
                Tool.setDrawable(this.agreementIcon, getResources().getDrawable(R.drawable.agt_icon_setting_right_unfocus));
            } else {
                this.versionName.setTextColor(Color.parseColor("#FFFFFFFF"));
                this.versionText.setTextColor(Color.parseColor("#80FFFFFF"));
            }
        }
    }
}
