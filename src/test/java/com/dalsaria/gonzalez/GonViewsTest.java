/*
 * Checks that the Gon views scale design units to pixels. Inflated layouts get sizes, margins,
 * paddings and text sizes at half their design value on this screen. The Gon setters rewrite the
 * layout params a view already holds, and their getters keep returning design units.
 */
package com.dalsaria.gonzalez;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.gonzalez.view.GonRadioButton;
import com.dalsaria.gonzalez.view.GonRadioGroup;
import com.dalsaria.gonzalez.view.GonView;
import com.qq.cleaning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a 960x540 screen every design unit is half a pixel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class GonViewsTest {

    /**
     * A plain activity is enough: it supplies the context and the resources for the configured
     * screen.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void inflatedSizesMarginsPaddingsAndTextAreScaled() {
        View root = LayoutInflater.from(activity).inflate(R.layout.agt_dialog_setting, new FrameLayout(activity), false);
        ViewGroup.MarginLayoutParams row = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.setting_dialog_agreement_rl).getLayoutParams();
        // At half a pixel per unit, each number is half its design value: 300 px stands for 600
        // units.
        assertEquals(300, row.width);
        assertEquals(50, row.height);
        assertEquals(330, row.leftMargin);
        assertEquals(170, row.topMargin);
        // Text size is in pixels and is halved like the sizes, so 18 px stands for 36 units.
        assertEquals(18f, ((TextView) root.findViewById(R.id.setting_dialog_title)).getTextSize(), 0f);
        ViewGroup.MarginLayoutParams icon = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.setting_dialog_agreement_icon).getLayoutParams();
        assertEquals(15, icon.rightMargin);
        View item = LayoutInflater.from(activity).inflate(R.layout.recommend_list_item, new FrameLayout(activity), false);
        assertEquals(15, item.getPaddingLeft());
        assertEquals(15, item.getPaddingBottom());
    }

    @Test
    public void settersApplyAgainToTheParamsTheViewHolds() {
        GonView view = new GonView(activity);
        view.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
        // 96 units become 48 px while the width stays 10, so the setter edits the params the view
        // holds and does not replace them.
        view.setGonHeight(96);
        assertEquals(48, view.getLayoutParams().height);
        assertEquals(10, view.getLayoutParams().width);

        GonRadioGroup group = new GonRadioGroup(activity);
        GonRadioButton button = new GonRadioButton(activity);
        // Added with zero-sized params from outside, which the setters below must then overwrite.
        group.addView(button, new RelativeLayout.LayoutParams(0, 0));
        button.setGonWidth(200);
        // One margin value sets every side: 40 units give 20 px on the left and the bottom alike.
        button.setGonMargin(40);
        button.setGonTextSize(40);
        button.setGonPadding(20);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        assertEquals(100, params.width);
        assertEquals(20, params.leftMargin);
        assertEquals(20, params.bottomMargin);
        // 40 units of text give 20 px, and the padding of 20 units gives 10 px on every side.
        assertEquals(20f, button.getTextSize(), 0f);
        assertEquals(10, button.getPaddingTop());
        // The getter returns the design value, 200, not the 100 px applied.
        assertEquals(200, button.getGonWidth());

        group.setGonPadding(30);
        assertEquals(15, group.getPaddingRight());
        // Likewise for the group: 30 units pad 15 px, and the getter still returns 30.
        assertEquals(30, group.getGonPaddingRight());
    }
}
