package com.qq.cleaning.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.privera.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric on a 1920x1080 TV screen, with the stub server serving
 * stubs/data, and presses the keys given as -Dkeys (UP, DOWN, LEFT, RIGHT, OK, BACK, comma
 * separated; WAIT presses none). After each key it prints the focused view's tag and the texts on screen and saves
 * target/screen-N.png. Run it with: mvn test -Dtest=Start -Dkeys=RIGHT,OK
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Host.serve("data");
        // the total comes from this machine's /proc/meminfo; 60 % of it is in use
        DeviceActivityManager.cachedApps(Utils.getTotalMemory() * 2 / 5, 60);
        Host host = new Host().launch(3000);
        show(host, 0, "start");
        String keys = System.getProperty("keys", "");
        int n = 1;
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) {
                continue;
            }
            if (key.trim().equalsIgnoreCase("WAIT")) {
                host.run(1500);
            } else {
                host.press(1500, code(key.trim()));
            }
            show(host, n++, key.trim());
        }
    }

    private static int code(String key) {
        switch (key.toUpperCase()) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "OK": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            default: throw new IllegalArgumentException("unknown key " + key);
        }
    }

    private static void show(Host host, int n, String key) throws Exception {
        Activity activity = host.top();
        if (activity == null) {
            System.out.println("[" + key + "] the app has left");
            return;
        }
        View root = activity.getWindow().getDecorView();
        View focused = root.findFocus();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + key + "] " + activity.getClass().getSimpleName() + " focus="
                + name(focused) + " texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // drawn outside a frame, the window's drawing time would stay 0, before every running
        // animation's start, so a view kept on screen by a fill-after animation would be drawn
        // at its first step; a device draws each frame at the animation clock's time
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                AnimationUtils.currentAnimationTimeMillis());
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static String name(View view) {
        if (view == null || view.getTag() instanceof String) {
            return view == null ? null : (String) view.getTag();
        }
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }

    private static void collect(View view, StringBuilder texts) {
        // drawn as ViewGroup.dispatchDraw does: visible, or kept on screen by an animation
        if (view.getVisibility() != View.VISIBLE && view.getAnimation() == null) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
