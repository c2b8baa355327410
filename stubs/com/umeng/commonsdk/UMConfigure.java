// Stand-in for Umeng analytics' UMConfigure (a service, not served).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static boolean isInit;
    public static String appKey;
    public static String channel;
    public static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /**
     * Only records key and channel; context is ignored, unlike Umeng's SDK.
     */
    public static void init(Context context, String appKey, String channel) {
        preInit(context, appKey, channel);
        isInit = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
