/*
 * Wraps one private SharedPreferences file with typed get and put helpers. Each put writes through
 * a fresh editor. By default it uses apply(), which returns at once and writes to disk in the
 * background. Passing isSync true uses commit() instead, which finishes writing before it returns.
 * Each plain get falls back to a fixed default when the key is missing: -1 for int, long and
 * float, and false for boolean.
 */
package com.bytedance.location.sdk.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPrefs {
    private static final String PREFS_NAME = "location";

    /**
     * Created by the first getInstance call and reused afterwards, so later callers' contexts are
     * ignored. The singleton always reads the file named by PREFS_NAME. The public constructor can
     * open a file with any other name.
     */
    private static LocationPrefs instance;

    private SharedPreferences preferences;

    public static LocationPrefs getInstance(Context context){
        if(instance == null){
            instance = new LocationPrefs(context, PREFS_NAME);
        }
        return instance;
    }

    public LocationPrefs(Context context, String fileName) {
        // The application context avoids holding the caller's context. MODE_PRIVATE limits the
        // file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    public void putString(String key, String value, boolean isSync) {
        if (isSync) {
            // commit() blocks the calling thread until the value is written, so the synchronous
            // path is best kept off the main thread.
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(String key, int value, boolean isSync) {
        if (isSync) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key. Call getIntOrDefault with another
        // default when that matters. The same holds for getLong and getFloat.
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        // Android's SharedPreferences throws ClassCastException when the key holds a value of
        // another type, for example one written with putLong.
        return preferences.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    public void putLong(String key, long value, boolean isSync) {
        if (isSync) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public long getLong(String key) {
        return getLongOrDefault(key, -1L);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        putFloat(key, value, false);
    }

    public void putFloat(String key, float value, boolean isSync) {
        if (isSync) {
            preferences.edit().putFloat(key, value).commit();
        } else {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    public float getFloat(String key) {
        return getFloatOrDefault(key, -1.0f);
    }

    public float getFloatOrDefault(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(String key, boolean value, boolean isSync) {
        if (isSync) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        // A missing key and a stored false both return false here.
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
