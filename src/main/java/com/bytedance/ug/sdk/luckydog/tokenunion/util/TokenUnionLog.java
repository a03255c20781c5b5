/*
 * Logging front end built on android.util.Log. Each message goes to Logcat only when the static
 * logLevel allows it, but is forwarded to DataUnionManager's log whatever the level. A null
 * message is dropped before both.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.util;

import android.util.Log;

import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;

public class TokenUnionLog {

    public static final String TAG_PREFIX = "TokenUnion_";
    /**
     * Defaults to Log.ERROR, so only error() reaches Logcat until setLogLevel lowers it. Levels
     * use the android.util.Log constants, where lower means more verbose.
     */
    private static int logLevel = Log.ERROR;

    // 由外部设置日志级别
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // Prints only at level VERBOSE, yet is forwarded to DataUnionManager tagged as Log.DEBUG.
        if (logLevel <= Log.VERBOSE) {
            Log.v(TAG_PREFIX + tag, msg);
        }
        // 同时打印到UnionManager中
        DataUnionManager.getInstance().log(Log.DEBUG, TAG_PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(TAG_PREFIX + tag, msg);
        }
        // 同时打印到UnionManager中
        DataUnionManager.getInstance().log(Log.INFO, TAG_PREFIX + tag, msg);
    }

    /**
     * d is an alias for verbose, so it needs level VERBOSE, not DEBUG, to print.
     */
    public static void d(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(TAG_PREFIX + tag, msg);
        }
        // 同时打印到UnionManager中
        DataUnionManager.getInstance().log(Log.WARN, TAG_PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(TAG_PREFIX + tag, msg);
        }
        // 同时打印到UnionManager中
        DataUnionManager.getInstance().log(Log.ERROR, TAG_PREFIX + tag, msg);
    }
}
