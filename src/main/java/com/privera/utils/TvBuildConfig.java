/*
 * Reads the channel name packed into the APK by Walle and derives feature flags from it. The
 * default "znds" is used when the APK has none. The constructor matches the exact channel against
 * fixed lists once, so each instance's flags never change. MonitorService calls getChannel
 * directly and tests for "mibox" as a substring, while isMibox needs an exact match.
 */
package com.privera.utils;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

import java.util.Arrays;

public class TvBuildConfig {
    private boolean isRemoveTuijian=false;
    private boolean isMibox=false;
    private boolean isRemoveUpdate=false;
    private boolean isRemoveTuisong=false;

    private final String[] removeTuijianSet={
            "hisense","skyworth","sony"
    };
    private final String[] removeUpdateSet={
            "letv","hisense","skyworth","mibox","yunos","pptv","english","lenovo","vst","sony"
    };
    private final String[] removeTuisongSet={
            "yunos","letv","sony"

    };

    public TvBuildConfig(Context context) {
        String channel = getChannel(context);
        isRemoveTuijian=Arrays.asList(removeTuijianSet).contains(channel);
        // An exact match, unlike the substring check MonitorService uses on the same channel.
        isMibox=channel.equals("mibox");
        isRemoveUpdate=Arrays.asList(removeUpdateSet).contains(channel);
        isRemoveTuisong=Arrays.asList(removeTuisongSet).contains(channel);
    }

    public static String getChannel(Context context){
        return WalleChannelReader.getChannel(context,"znds");
    }

    public boolean isRemoveTuijian() {
        return isRemoveTuijian;
    }

    public boolean isMibox() {
        return isMibox;
    }

    public boolean isRemoveUpdate() {
        return isRemoveUpdate;
    }

    public boolean isRemoveTuisong() {
        return isRemoveTuisong;
    }
}
