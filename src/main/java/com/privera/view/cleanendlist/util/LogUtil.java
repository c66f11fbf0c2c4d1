/*
 * Wraps android.util.Log: d always uses the fixed tag, and e takes the caller's tag.
 */
package com.privera.view.cleanendlist.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "cleaning";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
