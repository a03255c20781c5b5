package com.bytedance.ug.sdk.luckydog.base.settings;

/**
 * What the SDK keeps for the current device; cleared when the device id arrives.
 */
public class LuckyDogConfigCache {
    private static final LuckyDogConfigCache INSTANCE = new LuckyDogConfigCache();

    public static LuckyDogConfigCache getInstance() {
        return INSTANCE;
    }

    /** The server's device error (err_no 6) was for the device before. */
    public void clear() {
        LuckyDogLocalStorage.setDeviceErrorCode(0);
    }
}
