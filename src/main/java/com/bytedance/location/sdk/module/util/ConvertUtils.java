package com.bytedance.location.sdk.module.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConvertUtils {

    /**
     * Lenient: null, empty or non-numeric text gives 0.
     */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Header names are compared in lower case ("content-encrypting", "x-tt-logid").
     */
    public static String normalizeKey(String key) {
        return key == null ? null : key.toLowerCase(Locale.US);
    }

    /**
     * For the logs: "yyyy-MM-dd HH:mm:ss" in local time.
     */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }
}
