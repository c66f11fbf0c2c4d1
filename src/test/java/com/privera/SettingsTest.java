/*
 * Drives the settings screen with remote keys, opened from the main screen. It reads the screen's
 * texts and checks what each key changes: the auto-cleaning switch in the preferences, the timer
 * choice in LocalStorageUtils, and which activity is in front. Other tests check the agreement
 * link, the total shown in GB and the reduced mibox layout.
 */
package com.privera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.agreement.ui.CommonWebActivity;
import com.privera.config.Config;
import com.privera.utils.LocalStorageUtils;
import com.qq.cleaning.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTestCase {

    private SharedPreferences prefs() {
        return app.getSharedPreferences("test_clean", 0);
    }

    /**
     * Collects texts depth first, each parent before its children, and Button and other TextView
     * subclasses count too. The loop's instanceof check makes a plain View run it zero times.
     */
    private List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private void openSettings() {
        mainScreen();
        // From the main screen, RIGHT moves the focus to the settings entry and CENTER opens it,
        // with 200 ms after each key.
        host.press(200, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void switchTimerWhitelistAndBack() {
        openSettings();
        assertTrue(host.top() instanceof SettingsActivity);
        List<String> texts = texts(host.top().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.contains("V1.0"));
        // 120MB is the sum of the three cached apps of AppTestCase, 20 + 40 + 60, cleaned while
        // the main screen started.
        assertTrue(texts.contains("已累计清理 120MB"));

        // The switch row has the focus first: CENTER turns enable_O on and RIGHT turns it off,
        // with 800 ms for each write to land.
        host.press(800, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(prefs().getBoolean("enable_O", false));
        host.press(800, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(prefs().getBoolean("enable_O", true));

        // DOWN moves to the timer row; starting from 0, two RIGHTs give 2 and then LEFT gives 1.
        host.press(100, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, LocalStorageUtils.getInstance().getCurTimer(app));
        host.press(100, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, LocalStorageUtils.getInstance().getCurTimer(app));
        // Four CENTERs step 1 → 2 → 3 → 4 → 0.
        host.press(100, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("OK wraps 4 to 0", 0, LocalStorageUtils.getInstance().getCurTimer(app));

        host.press(300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.top() instanceof WriteListActivity);
        host.press(300, KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof SettingsActivity);
        // Leaving settings with Config.count at 2 must set it back to 6.
        Config.count = 2;
        host.press(300, KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof Base && !(host.top() instanceof SettingsActivity));
        assertEquals(6, Config.count);
    }

    @Test
    public void agreementLinkOpensTheServedAgreement() {
        openSettings();
        // UP from the switch row reaches the agreement link.
        host.press(300, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommonWebActivity);
        assertEquals("https://api.example/agreement/user.html", host.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void totalFromAThousandMbShowsAsGb() {
        // The 1500 MB stored plus the 120 MB cleaned at start is 1620 MB, expected as 1.62GB,
        // which means dividing by 1000 rather than 1024.
        prefs().edit().putLong("cleaned_size", 1500).commit();
        openSettings();
        assertTrue(texts(host.top().getWindow().getDecorView(), new ArrayList<>()).contains("已累计清理 1.62GB"));
    }

    @Test
    public void miboxShowsOnlyTheSwitchRow() {
        System.setProperty("walle.channel", "mibox");
        openSettings();
        // tagged gives null when no view carries the tag, so on mibox these rows are not built at
        // all.
        assertNull(tagged("mf-2"));
        assertNull(tagged("mf-3"));
        host.press(800, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("DOWN finds no row and OK still toggles the switch", prefs().getBoolean("enable_O", false));
    }
}
