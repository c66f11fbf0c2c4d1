/*
 * Drives the agreement gate through the test host. A first launch shows the dialog with the served
 * text and links, and agreeing needs the tick. Agreeing stores the server's update time and
 * reaches the main screen. A stored time that differs from the served one brings the dialog back,
 * and disagreeing leaves. Without the server, only an already stored time lets the user in.
 */
package com.dalsaria.agreement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.agreement.R;
import com.dalsaria.agreement.ui.util.SPUtils;
import com.privera.Base;
import com.qq.cleaning.AppTestCase;
import com.qq.cleaning.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AgreementTest extends AppTestCase {

    private View view(int id) {
        // Looks the id up in whichever activity is on top now, so it follows the app from dialog
        // to web page to main screen.
        return host.top().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Every click advances the host by 300, so the click's effects are in place before the
        // asserts.
        host.run(300);
    }

    private String storedTime() {
        // Stays the empty default until agreeing goes through, so an empty result means nothing
        // was stored.
        return (String) SPUtils.get(app, "update_time", "");
    }

    @Test
    public void firstStartShowsTheServedAgreementAndAgreeingNeedsTheTick() {
        host.launch(2000);
        assertTrue(host.top() instanceof AgreementActivity);
        assertTrue(text(R.id.dialog_agreement_msg).startsWith("欢迎使用内存清理"));
        assertEquals("《用户协议》", text(R.id.dialog_user_agreement_one_url_tv));
        assertEquals("《隐私政策》", text(R.id.dialog_user_agreement_two_url_tv));

        // Agreeing without the tick shows the tick hint and stores nothing.
        click(R.id.dialog_agreement_agree);
        assertEquals(View.VISIBLE, view(R.id.dialog_agreement_check_tip_tv).getVisibility());
        assertEquals("", storedTime());

        click(R.id.dialog_agreement_check_iv);
        assertEquals(View.GONE, view(R.id.dialog_agreement_check_tip_tv).getVisibility());
        click(R.id.dialog_agreement_agree);
        // The served time is stored only after the tick and a second agree, and the main screen
        // then replaces the dialog.
        assertEquals(SERVED_TIME, storedTime());
        assertTrue(host.top() instanceof Base);
        // Finding the nf-1 tag shows that the main screen is built, not just Base.
        assertTrue(tagged("nf-1") != null);
    }

    @Test
    public void theDialogsLinksOpenTheServedPages() {
        host.launch(2000);
        click(R.id.dialog_user_agreement_two_url_tv);
        assertTrue(host.top() instanceof CommonWebActivity);
        assertEquals("https://api.example/agreement/privacy.html", host.top().getIntent().getStringExtra("url"));
        // BACK from the web page returns to the dialog, and the app does not leave.
        host.press(300, KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof AgreementActivity);
    }

    @Test
    public void theSameServerTimeSkipsTheDialogANewOneShowsItAgain() throws Exception {
        // After agreed(), the first launch goes straight to Base. A stored time unlike the served
        // one then brings the dialog back.
        agreed();
        host.launch(2000);
        assertTrue(host.top() instanceof Base);
        leave();
        SPUtils.put(app, "update_time", "2025-01-01 00:00:00");
        host.launch(2000);
        assertTrue(host.top() instanceof AgreementActivity);
    }

    @Test
    public void disagreeLeaves() {
        host.launch(2000);
        click(R.id.dialog_agreement_disagree);
        assertNull(host.top());
    }

    @Test
    public void withoutTheServerOnlyAStoredAgreementLetsTheUserIn() throws Exception {
        // The served data lacks the agreement endpoint, so its request fails.
        Host.serve(dataWithout("api/yinsi_agreement.php"));
        host.launch(2000);
        // With nothing stored, a failed request shows an error toast and closes the app.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertNull(host.top());

        // Any stored time lets the user in even though the server cannot be reached.
        SPUtils.put(app, "update_time", "2025-01-01 00:00:00");
        host.launch(2000);
        assertTrue(host.top() instanceof Base);
        assertTrue(tagged("nf-1") != null);
    }

    @Test
    public void settingActivityShowsTheVersionAndOpensTheAgreement() {
        agreed();
        host.launch(2000);
        host.start(new Intent(app, SettingActivity.class));
        assertEquals("v1.0", text(R.id.setting_dialog_version_tv));
        // The agreement row has focus when the activity opens, so DPAD_CENTER alone opens the user
        // agreement page.
        assertTrue(view(R.id.setting_dialog_agreement_rl).isFocused());
        host.press(300, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.top() instanceof CommonWebActivity);
        assertEquals("https://api.example/agreement/user.html", host.top().getIntent().getStringExtra("url"));
    }
}
