/*
 * Loads the launchable apps on a worker thread and hands them to a listener. The activities
 * answering MAIN/LAUNCHER are sorted by display label, this app's own package is skipped, and only
 * system apps or only non-system apps are kept, as isSystem asks. Each entry carries its whitelist
 * status. Entries not on the whitelist come first and whitelisted ones last, each group keeping
 * label order. onBegin and onEnd both run on the worker thread, not the UI thread.
 */
package com.privera.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.privera.Base;
import com.privera.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppUtils {
    private static AppUtils instance = null;

    public static AppUtils getInstance() {
        synchronized (AppUtils.class) {
            if (instance == null) {
                instance = new AppUtils();
            }
            return instance;
        }
    }

    public void loadApplications(final Context c, final boolean isSystem, final AppSearchListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBegin();
                }

                PackageManager manager = c.getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
                Collections.sort(apps,
                        new ResolveInfo.DisplayNameComparator(manager));
                if (apps != null) {
                    final int count = apps.size();
                    ArrayList<AppInfoEntity> result = new ArrayList<AppInfoEntity>();
                    ArrayList<AppInfoEntity> resultWhite = new ArrayList<AppInfoEntity>();
                    for (int i = 0; i < count; i++) {
                        ResolveInfo info = apps.get(i);
                        if (info.activityInfo.applicationInfo.packageName.equals("com.qq.cleaning")) {
                            continue;
                        }
                        // Keeps an entry only when its system status matches the isSystem request.
                        if ((isSystemApp(info.activityInfo.applicationInfo) && isSystem) || (!isSystemApp(info.activityInfo.applicationInfo) && !isSystem)) {
                            AppInfoEntity temp = new AppInfoEntity();
                            String packName = info.activityInfo.applicationInfo.packageName;
                            temp.setPackName(packName);
                            temp.setLabel((String) info.loadLabel(manager));
                            temp.setIcon(info.loadIcon(manager));
                            boolean inWhite=LocalStorageUtils.getInstance().isExistInWhite(Base.getInstance(),
                                    packName);
                            temp.setStatus_isOpen(inWhite);
                            if (inWhite)
                                resultWhite.add(temp);
                            else
                                result.add(temp);
                        }
                    }
                    // Non-whitelisted apps lead and whitelisted ones trail, each group keeping the
                    // sorted label order.
                    result.addAll(resultWhite);
                    if (listener != null) {
                        listener.onEnd(result);
                    }
                }
            }
        }).start();

    }

    private boolean isSystemApp(ApplicationInfo app) {
        if (app == null) {
            return false;
        }
        // FLAG_SYSTEM is bit 0, so the masked value is either 0 or 1 and comparing with 1 tests
        // that bit.
        return ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
    }

    public static interface AppSearchListener {
        public void onBegin();

        public void onEnd(ArrayList<AppInfoEntity> apps);
    }
}
