/*
 * Caches two switches from the stored SDK settings in volatile fields, so any thread reads the
 * latest load. Both stay false until load() runs and are replaced each time it runs again.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import org.json.JSONObject;

/**
 * The switches of the host's settings for the SDK, read again by load().
 */
public class LuckyDogSettingsConfig {
    private static final LuckyDogSettingsConfig INSTANCE = new LuckyDogSettingsConfig();

    private volatile boolean enabled;
    private volatile boolean tigerPlanEnabled;

    public static LuckyDogSettingsConfig getInstance() {
        return INSTANCE;
    }

    public void load() {
        JSONObject sdk = LuckyDogSettingsStore.getSdkSettings();
        // A missing settings object or a missing key reads as false, since optBoolean defaults to
        // false.
        enabled = sdk != null && sdk.optBoolean("luckydog_sdk_enable");
        tigerPlanEnabled = sdk != null && sdk.optBoolean("luckydog_tiger_plan_enable");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTigerPlanEnabled() {
        return tigerPlanEnabled;
    }
}
