/*
 * Reads and writes boolean, int and string values in one private SharedPreferences file. The file
 * is looked up again on every call from the context that DataUnionManager holds at that moment.
 * Writes use apply, so a read right after a write sees the new value while the disk write happens
 * in the background.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;

/**
 * token union 的本地存储 (SharedPreferences). Before DataUnionManager has a context, reads give the
 * default and writes are dropped.
 */
public class TokenUnionStorage {

    /**
     * Name of the preferences file; changing it leaves values written under the old name unread.
     */
    private static final String SP_NAME = "luckydog_token_union";

    private static final TokenUnionStorage sInstance = new TokenUnionStorage();

    public static TokenUnionStorage getInstance() {
        return sInstance;
    }

    /**
     * Returns null while DataUnionManager has no context, and each getter and putter below checks
     * for that null before touching preferences.
     */
    private SharedPreferences getSp() {
        Context context = DataUnionManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            // apply returns before the value reaches disk, so the caller never blocks on storage
            // here.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
