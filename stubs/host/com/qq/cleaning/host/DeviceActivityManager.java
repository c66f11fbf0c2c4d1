package com.qq.cleaning.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's process table under Robolectric: each running process's private
 * dirty memory (set with {@link #setPrivateDirty}), and a kill that ends a package's processes
 * and is kept in {@link #killed}.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {

    private static final Map<Integer, Integer> privateDirtyKb = new HashMap<>();
    public static final List<String> killed = new ArrayList<>();

    public static void setPrivateDirty(int pid, int kb) {
        privateDirtyKb.put(pid, kb);
    }

    /**
     * The device with availMem bytes free and three cached background apps, com.example.video,
     * .game and .music, using mb, 2 x mb and 3 x mb of memory.
     */
    public static void cachedApps(long availMem, int mb) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = availMem;
        shadowOf(am).setMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        String[] names = {"com.example.video", "com.example.game", "com.example.music"};
        for (int i = 0; i < names.length; i++) {
            ActivityManager.RunningAppProcessInfo process =
                    new ActivityManager.RunningAppProcessInfo(names[i], 100 + i, new String[]{names[i]});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(process);
            setPrivateDirty(100 + i, (i + 1) * mb * 1024);
        }
        shadowOf(am).setProcesses(processes);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = privateDirtyKb.get(pids[i]);
            // Only otherPrivateDirty is filled, from setPrivateDirty, and a pid never set reads 0
            // with every other field zero; Android's ActivityManager measures each field from the
            // real process.
            infos[i].otherPrivateDirty = kb == null ? 0 : kb;
        }
        return infos;
    }

    @Override
    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        synchronized (killed) {
            killed.add(packageName);
        }
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : getRunningAppProcesses()) {
            if (!Arrays.asList(process.pkgList).contains(packageName)) {
                left.add(process);
            }
        }
        setProcesses(left);
    }

    @Resetter
    public static void reset() {
        ShadowActivityManager.reset();
        privateDirtyKb.clear();
        killed.clear();
    }
}
