package com.bytedance.ug.sdk.luckydog.base.util;

import android.content.Context;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;

/**
 * Debug monitor of the SDK's API calls. Calls are logged once init (debug builds) has run; errors
 * are always logged.
 */
public class LuckyDogMonitor {
    private static final String TAG = "LuckyDogMonitor";
    private static volatile boolean enabled;

    public static void init(Context context) {
        enabled = context != null;
    }

    public static void logEvent(String tag, String method, int status, String msg) {
        if (enabled) {
            LuckyDogLogger.i(TAG, tag + "." + method + " status=" + status + " " + msg);
        }
    }

    public static void logError(String tag, String method, int status, String msg) {
        LuckyDogLogger.e(TAG, tag + "." + method + " status=" + status + " " + msg);
    }

    public static void logError(String tag, String method, String msg) {
        logError(tag, method, 0, msg);
    }

    /** A request that passed an interceptor, with its final URL. */
    public static void record(String tag, String method, String url) {
        logEvent(tag, method, 1, url);
    }
}
