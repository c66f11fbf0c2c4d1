/*
 * Gives every app test the same device under Robolectric, with TV qualifiers. Before each test it
 * serves stubs/data again and resets the channel property, Config, the service flag and the fake
 * process table. After each test it lets the service's threads stop and finishes every activity
 * Host still holds. The helpers install apps, open the main screen past the agreement, find views
 * by tag and copy the served data. A subclass's @Before runs after device(), so it can build on
 * this state.
 */
package com.qq.cleaning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dalsaria.agreement.ui.util.SPUtils;
import com.privera.Base;
import com.privera.config.Config;
import com.privera.service.MonitorService;
import com.privera.utils.Utils;
import com.qq.cleaning.host.DeviceActivityManager;
import com.qq.cleaning.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app on a 1920x1080 TV with the stub server: three cached background apps
 * (com.example.video, .game, .music: 20, 40 and 60 MB) and 30 % of memory in use.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public abstract class AppTestCase {

    protected static final String SERVED_TIME = "2026-12-01 10:00:00";
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Host with empty stack
     * and services lists.
     */
    protected final Host host = new Host();
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        // Serves stubs/data again, which undoes any test that served a changed copy.
        Host.serve("data");
        System.clearProperty("walle.channel");
        // Tests change these values (SettingsTest sets Config.count to 2), so each test starts
        // from the same ones.
        Config.count = 6;
        Config.ISFlag = false;
        MonitorService.isWorking = false;
        DeviceActivityManager.reset();
        // availMem is 70 % of the total, so 30 % is in use; with mb 20 the apps hold 20, 40 and 60
        // MB.
        DeviceActivityManager.cachedApps(Utils.getTotalMemory() * 7 / 10, 20);
    }

    @After
    public void leave() throws InterruptedException {
        // Cleared before the sleep so that the polling threads see it during the 1200 ms and end
        // before the next test.
        MonitorService.isWorking = false;
        if (!host.services.isEmpty()) {
            Thread.sleep(1200); // the service's polling threads see it and end
        }
        // run(0) runs the loop once, which lets Host pop each finished activity, and the loop ends
        // once the stack is empty; Base activities leave through exit().
        for (Activity top; (top = host.top()) != null; host.run(0)) {
            if (top instanceof Base) {
                ((Base) top).exit();
            } else {
                top.finish();
            }
        }
    }

    /** Installs a launchable app. */
    protected static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Either FLAG_SYSTEM or no flags at all, so a user app carries no other flag.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A Main activity with MAIN and LAUNCHER filters makes the app launchable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            // The checked exception from the shadow becomes a test failure.
            throw new AssertionError(e);
        }
    }

    protected ActivityManager am() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The user agreed to the served agreement before. */
    protected void agreed() {
        SPUtils.put(app, "update_time", SERVED_TIME);
    }

    /** Starts the app past the gate and lets the cleaning finish. */
    protected Base mainScreen() {
        agreed();
        // 6000 ms gives the gate and the first cleaning time to finish before the test goes on.
        host.launch(6000);
        return (Base) host.top();
    }

    protected View tagged(String tag) {
        // Searches only the window of the activity in front, and gives null when no view has the
        // tag.
        return host.top().getWindow().getDecorView().findViewWithTag(tag);
    }

    /** A copy of stubs/data without the named files, to serve. */
    protected static String dataWithout(String... paths) throws IOException {
        File from = new File(System.getProperty("stubs.dir"), "data");
        File to = Files.createTempDirectory("data").toFile();
        // Files.walk also lists folders, so only files are copied, each under its path relative to
        // data, with its parent folders made first.
        for (File file : Files.walk(from.toPath()).map(p -> p.toFile()).filter(File::isFile).toArray(File[]::new)) {
            File copy = new File(to, from.toPath().relativize(file.toPath()).toString());
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        for (String path : paths) {
            // A path that does not exist is passed over, because File.delete gives false rather
            // than throwing.
            new File(to, path).delete();
        }
        // With no paths the copy is whole, which lets a test rewrite served files without touching
        // stubs/data.
        return to.getAbsolutePath();
    }
}
