package com.bytedance.ug.sdk.luckydog.base.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The SDK's version, sent with its requests and events.
 */
public class LuckyDogVersion {
    private static final String VERSION_NAME = "1.0.0";
    private static final int VERSION_CODE = 100;

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersion() {
        return VERSION_NAME;
    }

    public static String getSdkVersion() {
        return VERSION_NAME;
    }

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
