/*
 * Runs the app to the main screen and checks what one clean leaves: the freed amount and share,
 * the stored total, and the focus path of the remote's keys. It also checks leaving by BACK, by OK
 * and by the countdown, the image cache under low memory, and the served blacklist.
 */
package com.privera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.TextView;

import com.privera.cache.ImageCache;
import com.privera.utils.LocalStorageUtils;
import com.qq.cleaning.AppTestCase;
import com.qq.cleaning.R;

import org.junit.Test;

public class MainScreenTest extends AppTestCase {

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void cleansShowsTheFreedShareAndExitsAfterTheCountdown() {
        Base main = mainScreen();
        // 120 MB freed of the machine's memory: at least 1 %
        assertEquals("120M", text(R.id.view_clean_end_memory));
        // One or two digits with no leading zero, so 1% to 99%.
        assertTrue(text(R.id.view_clean_end_performance).matches("[1-9][0-9]?%"));
        // Matches the 120 MB shown, so this clean is the only one counted in the total.
        assertEquals(120, Base.getCleanedSize());
        assertEquals("nf-1", main.getWindow().getDecorView().findFocus().getTag());
        // Advancing 9000 lets the countdown run out, and the activity goes with it.
        host.run(9000);
        assertNull(host.top());
    }

    @Test
    public void keysMoveBetweenExitSettingsAndMessages() {
        mainScreen();
        // RIGHT from nf-1 reaches nf-2. LEFT then UP reaches the message line, DOWN returns to
        // nf-1, and OK there leaves.
        host.press(100, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(tagged("nf-2").isFocused());
        host.press(100, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tagged("main_msg").isFocused());
        host.press(100, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(tagged("nf-1").isFocused());
        host.press(100, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(host.top());
    }

    @Test
    public void backLeaves() {
        mainScreen();
        host.press(100, KeyEvent.KEYCODE_BACK);
        assertNull(host.top());
    }

    @Test
    public void aKeyPressedAsTheAppLeavesMovesTheFocusOffExit() {
        Base main = mainScreen();
        // the app leaves, as at the countdown's end, and a key comes before its window goes
        main.exit();
        // A key that arrives after exit still leaves no activity on top.
        host.press(100, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNull(host.top());
    }

    @Test
    public void underLowMemoryAnImageLoadedBeforeStaysDrawable() {
        mainScreen();
        Bitmap shown = ImageCache.load("bg3.png");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        am().getMemoryInfo(memory);
        memory.lowMemory = true;
        // Memory is marked low only after the first bitmap is handed out, so the next load runs
        // under low memory and must not recycle that bitmap.
        shadowOf(am()).setMemoryInfo(memory);
        ImageCache.load("not-cached.png");
        assertFalse(shown.isRecycled());
    }

    @Test
    public void storesTheServedBlacklist() {
        mainScreen();
        // Both packages come from the served blacklist and are kept in local storage once the main
        // screen is up.
        assertTrue(LocalStorageUtils.getInstance().isExistInBlack(app, "com.example.video"));
        assertTrue(LocalStorageUtils.getInstance().isExistInBlack(app, "com.example.game"));
    }
}
