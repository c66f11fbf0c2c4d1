package com.dalsaria.agreement.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalsaria.agreement.ui.ProviderApplication;

public class AppInfoUtil {

    /** The versionName of the app that initialized ProviderApplication; "" when it has none. */
    public static String getVersionName() {
        Context context = ProviderApplication.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
