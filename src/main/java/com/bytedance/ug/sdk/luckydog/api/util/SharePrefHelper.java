/*
 * Reads and writes strings in one SharedPreferences file, keeping one helper per file name in a
 * static map. Every call looks up SharedPreferences again from the Application held by
 * LuckyDogSDKApiManager, so a helper created before LuckyDogSDK.init starts working once the
 * application is set.
 */
package com.bytedance.ug.sdk.luckydog.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * String preferences of one file. Before the SDK has its application, reads give the default and
 * writes are dropped.
 */
public class SharePrefHelper {
    private static final Map<String, SharePrefHelper> INSTANCES = new ConcurrentHashMap<>();
    private final String name;

    private SharePrefHelper(String name) {
        this.name = name;
    }

    /**
     * Get then put is not one atomic step: two threads can each create a helper for a new name,
     * and both still use the same file; a null name throws, since ConcurrentHashMap rejects null
     * keys.
     */
    public static SharePrefHelper getInstance(String name) {
        SharePrefHelper helper = INSTANCES.get(name);
        if (helper == null) {
            helper = new SharePrefHelper(name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    private SharedPreferences prefs() {
        Context context = LuckyDogSDKApiManager.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getPref(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public void setPref(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() writes to disk asynchronously, but a getPref right after already sees the
            // new value in memory.
            prefs.edit().putString(key, value).apply();
        }
    }
}
