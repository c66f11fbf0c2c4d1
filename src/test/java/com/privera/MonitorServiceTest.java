/*
 * Checks how MonitorService, started by the boot broadcast, picks the background apps to kill, and
 * what it reports. The setup adds two running apps to the cached ones from AppTestCase: news at 10
 * MB and a live wallpaper. It also whitelists music, and puts game on both the white and the black
 * list. Each test then boots the service with a chosen app in front and checks the killed
 * packages, the toast text and the cleaned total.
 */
package com.privera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privera.service.MonitorService;
import com.privera.utils.LocalStorageUtils;
import com.qq.cleaning.AppTestCase;
import com.qq.cleaning.host.DeviceActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonitorServiceTest extends AppTestCase {

    @Before
    public void apps() throws Exception {
        // All five are user apps (system false), so none of them is spared for being a system app;
        // only news and wallpaper get running processes below.
        for (String name : new String[]{"com.example.video", "com.example.game", "com.example.music", "com.example.news", "com.example.wallpaper"}) {
            install(name, name, false);
        }
        // a live wallpaper, running, that no cleanup kills
        ComponentName wallpaper = new ComponentName("com.example.wallpaper", "com.example.wallpaper.Live");
        // A service with a WallpaperService intent filter makes com.example.wallpaper the live
        // wallpaper, which the first test expects to be spared.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(wallpaper);
        shadowOf(app.getPackageManager()).addIntentFilterForService(wallpaper, new IntentFilter("android.service.wallpaper.WallpaperService"));
        // JUnit runs the superclass's @Before first, so this list already holds video, game and
        // music (pids 100 to 102) from cachedApps, and news and wallpaper are added to it.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am().getRunningAppProcesses());
        processes.add(new ActivityManager.RunningAppProcessInfo("com.example.news", 103, new String[]{"com.example.news"}));
        processes.add(new ActivityManager.RunningAppProcessInfo("com.example.wallpaper", 104, new String[]{"com.example.wallpaper"}));
        // 10 × 1024 KB = 10 MB for news; wallpaper's pid 104 gets no size, so it reads as 0.
        DeviceActivityManager.setPrivateDirty(103, 10 * 1024);
        shadowOf(am()).setProcesses(processes);
        // Game ends up on both lists and music only on the white one; the tests expect the black
        // list to win for game.
        LocalStorageUtils.getInstance().addInWhite(app, "com.example.music");
        LocalStorageUtils.getInstance().addInWhite(app, "com.example.game");
        LocalStorageUtils.getInstance().addInBlack(app, "com.example.game");
    }

    private void autoOptimization() {
        // commit writes synchronously, so the flag is in place before the service boots.
        app.getSharedPreferences("test_clean", 0).edit().putBoolean("enable_O", true).commit();
    }

    private static String toastText() {
        // Takes the second child of the latest toast's custom view as its text; a toast without a
        // view, or with another layout, makes this throw.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString();
    }

    private void bootWithInFront(String packageName) {
        // A single running task makes packageName the app in front when the service looks.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(am()).setTasks(Arrays.asList(front));
        boot();
    }

    private void boot() {
        // The broadcast only queues the service start; host.run lets Host start the service and
        // add it to host.services.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.run(300);
    }

    @Test
    public void bootStartsTheService() {
        boot();
        assertTrue(host.services.get(0) instanceof MonitorService);
        assertTrue(MonitorService.isWorking);
    }

    /** The service's polling threads that are alive. */
    private static long pollingLoops() {
        // Only threads whose own class is declared inside MonitorService match, for instance an
        // anonymous Thread subclass named MonitorService$1; a plain Thread running a
        // MonitorService runnable is not counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith(MonitorService.class.getName() + "$")).count();
    }

    @Test
    public void anotherStartAddsNoLoopAndTheLoopEndsWithTheService() {
        boot();
        MonitorService service = (MonitorService) host.services.get(0);
        // Host started the service with startId 1; this second start, with startId 2, must not
        // open a second loop.
        service.onStartCommand(new Intent(app, MonitorService.class), 0, 2);
        host.run(300);
        assertEquals(1, pollingLoops());
        service.onDestroy();
        // 1500 ms gives the polling thread time to notice that the service is gone and to end.
        host.run(1500);
        assertEquals(0, pollingLoops());
    }

    @Test
    public void aUserAppInFrontGetsTheOtherBackgroundAppsKilled() {
        autoOptimization();
        bootWithInFront("com.example.video");
        host.run(1500);
        // Video is in front, music is whitelisted and wallpaper is the live wallpaper, which
        // leaves game and news.
        assertEquals("not whitelisted, and blacklisted though whitelisted; no wallpaper", Arrays.asList("com.example.game", "com.example.news"), DeviceActivityManager.killed);
        // game 40 MB + news 10 MB
        assertEquals("自动清理完成，释放内存50M", toastText());
        // 50 = 40 MB for game plus 10 MB for news, the same sum as in the toast.
        assertEquals(50, Base.getCleanedSize());
    }

    @Test
    public void aSystemAppInFrontKillsNothing() {
        autoOptimization();
        // system true sets FLAG_SYSTEM, which is what makes this front app a system app.
        install("com.example.launcher", "Launcher", true);
        bootWithInFront("com.example.launcher");
        host.run(1500);
        assertEquals(Arrays.asList(), DeviceActivityManager.killed);
    }

    @Test
    public void onMiboxTheKillShowsNoToast() {
        // AppTestCase clears walle.channel before each test, so this channel applies to this test
        // only.
        System.setProperty("walle.channel", "mibox");
        autoOptimization();
        bootWithInFront("com.example.video");
        host.run(1500);
        assertEquals(Arrays.asList("com.example.game", "com.example.news"), DeviceActivityManager.killed);
        assertEquals(null, ShadowToast.getLatestToast());
        // The same two apps die, yet nothing is added to the cleaned total.
        assertEquals(0, Base.getCleanedSize());
    }

    @Test
    public void withoutAutoOptimizationNothingIsKilledUntilTheTimer() {
        // Timer choice 1 and no enable_O, so the kill has to wait for the timer rather than follow
        // the boot.
        LocalStorageUtils.getInstance().updateTimer(app, 1);
        bootWithInFront("com.example.video");
        host.run(1000);
        assertEquals(Arrays.asList(), DeviceActivityManager.killed);
        // Advances looper time by 30 minutes at once, which runs the delayed timer work without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // The timed cleanup also kills video, the app in front: 20 + 40 + 10 = 70 MB, the figure
        // in the toast.
        assertEquals(Arrays.asList("com.example.video", "com.example.game", "com.example.news"), DeviceActivityManager.killed);
        assertEquals("自动清理完成，释放内存70M", toastText());
    }
}
