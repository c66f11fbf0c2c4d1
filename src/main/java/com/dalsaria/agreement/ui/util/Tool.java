/*
 * Two small helpers: one sets a view's background drawable, the other reports whether the active
 * network is connected.
 */
package com.dalsaria.agreement.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class Tool {

    /** Sets the view's background; null clears it. */
    public static void setDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
