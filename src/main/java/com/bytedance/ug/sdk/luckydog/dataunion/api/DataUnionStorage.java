/*
 * Reads and writes string values in the private SharedPreferences file luckydog_data_union; a
 * missing key reads as an empty string, and writes are applied asynchronously.
 */
package com.bytedance.ug.sdk.luckydog.dataunion.api;

import android.content.Context;

/**
 * 存放可供其他 app 读取的联合数据 (已编码)
 */
public class DataUnionStorage {

    private static final String SP_NAME = "luckydog_data_union";

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
