/*
 * Ignores a null or empty schema. Otherwise it opens the schema from the top activity, falling
 * back to the context ConfigManager holds when no activity is on top.
 */
package com.bytedance.ug.sdk.luckydog.window.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

/**
 * Opens the schema of a popup or notification through LuckyDogSDK.
 */
public class DialogRouter {

    public static void openSchema(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        Context context = LifecycleSDK.getTopActivity();
        LuckyDogSDK.openSchema(context != null ? context : ConfigManager.getInstance().getContext(), schema);
    }
}
