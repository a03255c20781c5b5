package com.bytedance.ug.sdk.luckydog.base.log;

import android.util.Log;

/**
 * The SDK's one logger (also used by the keep, manager and network code). Messages at or above the
 * level go to Logcat, info and error ones also to the host's ALog through LuckyDogLog.
 */
public class LuckyDogLogger {
    private static final String TAG_PREFIX = "LuckyDog_";
    private static volatile int logLevel = Log.INFO;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    /**
     * Info and error messages also go to the host's ALog.
     */
    private static void print(int level, String tag, String msg) {
        if (level < logLevel) {
            return;
        }
        Log.println(level, TAG_PREFIX + tag, String.valueOf(msg));
        if (level == Log.INFO) {
            LuckyDogLog.logInfo(tag, msg);
        } else if (level >= Log.ERROR) {
            LuckyDogLog.logError(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(throwable));
    }

    /** Clicks and other user actions in the SDK's views. */
    public static void c(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logThrowable(String tag, String msg, Throwable throwable) {
        Log.println(Log.ERROR, TAG_PREFIX + tag, msg + '\n' + Log.getStackTraceString(throwable));
        LuckyDogLog.logErrorWithThrowable(tag, msg, throwable);
    }
}
