package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's channel reader (not served). The real one reads the channel written into
 * the APK's signing block; here the system property "walle.channel" stands in for that block.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel the package was written with, else defaultChannel. */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = System.getProperty("walle.channel");
        return channel == null || channel.isEmpty() ? defaultChannel : channel;
    }
}
