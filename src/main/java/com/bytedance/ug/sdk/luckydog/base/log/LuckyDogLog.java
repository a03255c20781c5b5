/*
 * Forwards log calls at five levels, plus an error level with a throwable, to the shared
 * ConfigManager after prefixing every tag; nothing is logged when ConfigManager holds no event
 * config.
 */
package com.bytedance.ug.sdk.luckydog.base.log;

import android.util.Log;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

public class LuckyDogLog {
    /**
     * Prepended to each tag, so tag "Foo" is emitted as "LUCKY_DOG_ALOG_Foo".
     */
    private static String TAG_PREFIX = "LUCKY_DOG_ALOG_";

    public static void logInfo(String tag, String msg) {
        ConfigManager.getInstance().onALogEvent( Log.INFO, TAG_PREFIX + tag, msg);
    }
    public static void logDebug(String tag, String msg) {
        ConfigManager.getInstance().onALogEvent(Log.DEBUG, TAG_PREFIX + tag, msg);
    }
    public static void logVerbose(String tag, String msg) {
        ConfigManager.getInstance().onALogEvent(Log.VERBOSE, TAG_PREFIX + tag, msg);
    }
    public static void logWarn(String tag, String msg) {
        ConfigManager.getInstance().onALogEvent(Log.WARN, TAG_PREFIX + tag, msg);
    }
    public static void logError(String tag, String msg) {
        ConfigManager.getInstance().onALogEvent(Log.ERROR, TAG_PREFIX + tag, msg);
    }

    /**
     * Only this method carries a throwable; the other methods reach the event config with a null
     * throwable.
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        ConfigManager.getInstance().onALog(Log.ERROR, TAG_PREFIX + tag, msg, throwable);
    }

}
