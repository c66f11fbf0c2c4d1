package com.qq.cleaning.host;

import android.app.ActivityManager;
import android.os.Debug;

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

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = privateDirtyKb.get(pids[i]);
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
