/*
 * Checks the message line on the main screen. The newest served message fills the view tagged
 * main_msg. A failing messages request leaves that view empty while BACK still leaves the app.
 */
package com.dalsaria.flames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.TextView;

import com.qq.cleaning.AppTestCase;
import com.qq.cleaning.host.Host;

import org.junit.Test;

public class MessagesTest extends AppTestCase {

    @Test
    public void theMainScreenShowsTheNewestServedMessage() {
        mainScreen();
        assertEquals("新版本\n定时优化现已支持12小时。", ((TextView) tagged("main_msg")).getText().toString());
    }

    @Test
    public void withTheServerFailingTheViewStaysEmptyAndTheScreenWorks() throws Exception {
        // Only the messages endpoint is missing, so the rest of the main screen still loads.
        Host.serve(dataWithout("api/messages.php"));
        mainScreen();
        assertEquals("", ((TextView) tagged("main_msg")).getText().toString());
        host.press(100, KeyEvent.KEYCODE_BACK);
        assertNull(host.top());
    }
}
