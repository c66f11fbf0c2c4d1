/*
 * Opens the whitelist screen over four installed apps, one of them a system app and one already
 * whitelisted. It checks which apps the list holds and their order, then moves the selection with
 * remote keys to check how RIGHT, LEFT and CENTER change each app's whitelist entry.
 */
package com.privera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.privera.entity.AppInfoEntity;
import com.privera.utils.LocalStorageUtils;
import com.qq.cleaning.AppTestCase;

import org.junit.Test;

public class WhiteListTest extends AppTestCase {

    private String label(ListView list, int position) {
        return ((AppInfoEntity) list.getItemAtPosition(position)).getLabel();
    }

    @Test
    public void listsUserAppsByLabelWhitelistedLastAndTogglesThem() {
        install("com.example.zeta", "Zeta", false);
        install("com.example.alpha", "Alpha", false);
        install("com.example.music", "Music", false);
        // A system app, which the list is expected to leave out.
        install("com.example.settings", "Box settings", true);
        LocalStorageUtils.getInstance().addInWhite(app, "com.example.alpha");
        // host.run(1000) gives the app list time to load before it is read.
        host.start(new Intent(app, WriteListActivity.class));
        host.run(1000);

        ListView list = (ListView) tagged("gridview");
        // 3 means only the user apps; Music and Zeta come in label order, then whitelisted Alpha
        // comes last even though it sorts first.
        assertEquals(3, list.getCount());
        assertEquals("Music", label(list, 0));
        assertEquals("Zeta", label(list, 1));
        assertEquals("Alpha", label(list, 2));

        // when the apps load after the window took its first focus, the scroll view holds it and
        // the first key only moves it into the list
        if (!list.hasFocus()) {
            host.press(300, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(list.hasFocus());
        assertEquals(0, list.getSelectedItemPosition());
        // RIGHT adds the selected app to the whitelist and LEFT takes it out, with 800 ms for each
        // write.
        host.press(800, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(LocalStorageUtils.getInstance().isExistInWhite(app, "com.example.music"));
        host.press(800, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("RIGHT on a whitelisted app keeps it", LocalStorageUtils.getInstance().isExistInWhite(app, "com.example.music"));
        host.press(800, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(LocalStorageUtils.getInstance().isExistInWhite(app, "com.example.music"));

        // From row 0, two DOWNs reach row 2, Alpha, which is still whitelisted.
        host.press(300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, list.getSelectedItemPosition());
        host.press(800, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("a click toggles the selected row", LocalStorageUtils.getInstance().isExistInWhite(app, "com.example.alpha"));
        host.press(800, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalStorageUtils.getInstance().isExistInWhite(app, "com.example.alpha"));
    }
}
