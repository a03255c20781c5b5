package com.bytedance.ug.sdk.luckydog.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's part of the host app's settings ("sdk_key_LuckyDog"), as last pushed, kept on the
 * device (preferences "luckydog_settings_store") so a later start has them before any push.
 */
public class LuckyDogSettingsStore {
    private static final String TAG = "LuckyDogSettingsStore";
    private static final String PREFS_NAME = "luckydog_settings_store";
    private static final String SDK_KEY = "sdk_key_LuckyDog";

    private static volatile JSONObject sdkSettings;
    private static volatile SettingsConfig config;

    /**
     * Whether settings were pushed in this or an earlier run.
     */
    public static boolean hasServerSettings() {
        return getSdkSettings() != null;
    }

    /**
     * Keeps the "sdk_key_LuckyDog" part of the app settings; settings without it change nothing.
     */
    public static void updateSettings(JSONObject settings) {
        JSONObject sdk = settings == null ? null : settings.optJSONObject(SDK_KEY);
        if (sdk == null) {
            LuckyDogLogger.i(TAG, "updateSettings: no " + SDK_KEY);
            return;
        }
        apply(sdk);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(SDK_KEY, sdk.toString()).apply();
        }
        LuckyDogSettingsConfig.getInstance().load();
    }

    static synchronized JSONObject getSdkSettings() {
        if (sdkSettings == null) {
            SharedPreferences prefs = prefs();
            String cached = prefs == null ? null : prefs.getString(SDK_KEY, null);
            if (cached != null) {
                try {
                    apply(new JSONObject(cached));
                } catch (JSONException e) {
                    LuckyDogLogger.w(TAG, e.getMessage());
                }
            }
        }
        return sdkSettings;
    }

    private static synchronized void apply(JSONObject sdk) {
        sdkSettings = sdk;
        JSONObject freq = sdk.optJSONObject("luckydog_network_freq_check");
        config = freq == null ? null : new SettingsConfig(freq);
    }

    private static SharedPreferences prefs() {
        Context context = ConfigManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isOn(String key) {
        JSONObject sdk = getSdkSettings();
        return sdk != null && sdk.optBoolean(key);
    }

    /** The settings fetch after a device id asks the server to apply its policy (scene 3). */
    public static boolean isPolicyEnabled() {
        return isOn("luckydog_policy_enable");
    }

    public static boolean isCookieRemovalEnabled() {
        return isOn("luckydog_cookie_removal_enable");
    }

    /**
     * The request frequency check, or null when the settings have none.
     */
    public static SettingsConfig getConfig() {
        getSdkSettings();
        return config;
    }

    public static class SettingsConfig {
        public final boolean enabled;
        public final long minIntervalMillis;
        public final long maxReportCount;
        public final int minDelaySeconds;
        public final int maxDelaySeconds;

        SettingsConfig(JSONObject json) {
            enabled = json.optBoolean("enable");
            minIntervalMillis = json.optLong("min_interval_millis", 1000);
            maxReportCount = json.optLong("max_report_count", 10);
            minDelaySeconds = json.optInt("min_delay_seconds", 10);
            maxDelaySeconds = json.optInt("max_delay_seconds", 60);
        }
    }
}
