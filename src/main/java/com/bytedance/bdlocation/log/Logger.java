/*
 * Forwards each level to the matching LogWrapper method, passing the tag, a format string and its
 * arguments unchanged; the two one-argument overloads use the fixed tag "BDLocation".
 */
package com.bytedance.bdlocation.log;

import com.belnevio.read.base.util.LogWrapper;

/** The location SDK's log: printf-style messages, handed to the host's log. */
public class Logger {
    private static final String TAG = "BDLocation";

    public static void d(String msg) {
        // msg goes in as the format string, with an empty argument list.
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String tag, String format, Object... args) {
        LogWrapper.verbose(tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        LogWrapper.debug(tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        LogWrapper.info(tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        LogWrapper.warn(tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        LogWrapper.error(tag, format, args);
    }
}
