package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics set-up: the served Umeng jars lack these members, and analytics
 * is a remote service, not rebuilt. It only records that set-up happened.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + channel);
    }

    /**
     * The appKey, deviceType and pushSecret arguments are ignored here, whereas Umeng's init uses
     * them to register and start the SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.i("UMConfigure", "init " + channel);
    }
}
