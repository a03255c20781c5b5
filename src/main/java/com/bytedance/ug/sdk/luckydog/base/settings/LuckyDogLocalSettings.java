/*
 * Wraps one SharedPreferences file with typed getters and setters. Scalar values map to primitive
 * preference entries, while the id and popup sets are stored as JSON arrays through one Gson.
 * Getters fall back to fixed defaults (0, false or null) when a key is absent. Each setter commits
 * with apply(), so writes reach disk in the background but later getters see them at once.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;

/**
 * What the SDK keeps on the device (preferences "luckydog_local_settings"): the server clock
 * offset, env and error code, shown ids and cached popups and notifications, and the last settings
 * fetched (settingsCache, settingsVersion). Every setter writes through.
 */
public class LuckyDogLocalSettings {
    private static final String PREFS_NAME = "luckydog_local_settings";
    /**
     * Type tokens for the stored sets. Reading back as LinkedHashSet keeps the order of the JSON
     * array, which is the insertion order at write time.
     */
    private static final Type LONG_SET = new TypeToken<LinkedHashSet<Long>>() {
    }.getType();
    private static final Type STRING_SET = new TypeToken<LinkedHashSet<String>>() {
    }.getType();

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    /**
     * The file is private to the app. Every instance opens the same file name, so instances see
     * each other's writes.
     */
    public LuckyDogLocalSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not an empty set, when the key was never written or was written with a null
     * set, so callers must handle null. Stored text that is not valid JSON makes Gson throw.
     */
    private <T> T getSet(String key, Type type) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private void putSet(String key, Object set) {
        // A null set stores a null string, which SharedPreferences treats as removing the key, so
        // the next get returns null.
        prefs.edit().putString(key, set == null ? null : gson.toJson(set)).apply();
    }

    /**
     * The time and error values read 0 until first set.
     */
    public long getTimeInterval() {
        return prefs.getLong("time_interval", 0);
    }

    public void setTimeInterval(long value) {
        prefs.edit().putLong("time_interval", value).apply();
    }

    public long getLastServerTime() {
        return prefs.getLong("last_server_time", 0);
    }

    public void setLastServerTime(long value) {
        prefs.edit().putLong("last_server_time", value).apply();
    }

    public int getDeviceErrorCode() {
        return prefs.getInt("device_error_code", 0);
    }

    public void setDeviceErrorCode(int value) {
        prefs.edit().putInt("device_error_code", value).apply();
    }

    public String getBdnEnv() {
        return prefs.getString("bdn_env", null);
    }

    public void setBdnEnv(String value) {
        prefs.edit().putString("bdn_env", value).apply();
    }

    public boolean isLogin() {
        return prefs.getBoolean("is_login", false);
    }

    public void setLogin(boolean value) {
        prefs.edit().putBoolean("is_login", value).apply();
    }

    /**
     * act_base, act_data and activity_infos only have getters in this class; they return null
     * until something writes those keys to this file.
     */
    public String getActBase() {
        return prefs.getString("act_base", null);
    }

    public String getActData() {
        return prefs.getString("act_data", null);
    }

    public String getActivityInfos() {
        return prefs.getString("activity_infos", null);
    }

    public LinkedHashSet<Long> getShownLottieIdSet() {
        return getSet("shown_lottie_ids", LONG_SET);
    }

    public void setShownLottieIdSet(LinkedHashSet<Long> set) {
        putSet("shown_lottie_ids", set);
    }

    public LinkedHashSet<Long> getShownRedPacketRainSet() {
        return getSet("shown_red_packet_rain_ids", LONG_SET);
    }

    public void setShownRedPacketRainSet(LinkedHashSet<Long> set) {
        putSet("shown_red_packet_rain_ids", set);
    }

    public LinkedHashSet<Long> getShownPopupIdSet() {
        return getSet("shown_popup_ids", LONG_SET);
    }

    public void setShownPopupIdSet(LinkedHashSet<Long> set) {
        putSet("shown_popup_ids", set);
    }

    public LinkedHashSet<Long> getShownNotificationIdSet() {
        return getSet("shown_notification_ids", LONG_SET);
    }

    public void setShownNotificationIdSet(LinkedHashSet<Long> set) {
        putSet("shown_notification_ids", set);
    }

    public LinkedHashSet<String> getPopupSet() {
        return getSet("popups", STRING_SET);
    }

    public void setPopupSet(LinkedHashSet<String> set) {
        putSet("popups", set);
    }

    public LinkedHashSet<String> getNotificationSet() {
        return getSet("notifications", STRING_SET);
    }

    public void setNotificationSet(LinkedHashSet<String> set) {
        putSet("notifications", set);
    }

    public String getSettingsCache() {
        return prefs.getString("settings_cache", null);
    }

    public void setSettingsCache(String json) {
        prefs.edit().putString("settings_cache", json).apply();
    }

    /**
     * Reads 0 when no fetched settings were ever kept.
     */
    public int getSettingsVersion() {
        return prefs.getInt("settings_version", 0);
    }

    public void setSettingsVersion(int version) {
        prefs.edit().putInt("settings_version", version).apply();
    }
}
