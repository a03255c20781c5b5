package com.bytedance.ug.sdk.luckydog.api.util;

/** The version of the SDK's public API. */
public class LuckyDogApiUtil {
    private static final int API_VERSION_CODE = 1;

    public static int getLuckyDogApiVersionCode() {
        return API_VERSION_CODE;
    }
}
