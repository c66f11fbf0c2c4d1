package com.qq.cleaning.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android system around the app under Robolectric: starts the activities and
 * services that the app asks for, keeps the activity stack (finishing pops it), runs the main
 * looper while the app's own threads work, and hands remote keys to the activity in front.
 * Intents for other apps (launching, installing) are kept in {@link #outside}.
 */
public class Host {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();

    /** Serves folder (a path under stubs/ when relative) as the app's servers. */
    public static void serve(String folder) throws Exception {
        File file = new File(folder);
        StubServer.serve(file.isAbsolute() ? file : new File(System.getProperty("stubs.dir", "stubs"), folder));
    }

    /** Starts the launcher activity as Android does and runs the app for millis. */
    public Host launch(long millis) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        start(intent.setClassName(RuntimeEnvironment.getApplication(), name));
        run(millis);
        return this;
    }

    /** The activity in front, or null when the app has left. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Presses and releases each key on the activity in front, running the app for millis after each. */
    public void press(long millis, int... keys) {
        for (int key : keys) {
            Activity activity = top();
            if (activity != null) {
                // through the window, as the system does, so that focus navigation runs too
                ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
                window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                shadowOf(Looper.getMainLooper()).idle();
                window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            run(millis);
        }
    }

    /** Runs the main looper and the system around it for millis of real and looper time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            start(intent);
        }
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            startService(intent);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().windowFocusChanged(false).stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).resume().windowFocusChanged(true);
            }
        }
    }

    /** Starts an activity of the app's as the system does on a TV: out of touch mode. */
    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Class<? extends Activity> cls = (Class<? extends Activity>) ownClass(intent);
        if (cls == null) {
            outside.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().windowFocusChanged(false);
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<? extends Service> cls = (Class<? extends Service>) ownClass(intent);
        if (cls != null) {
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get());
        }
    }

    private static Class<?> ownClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
