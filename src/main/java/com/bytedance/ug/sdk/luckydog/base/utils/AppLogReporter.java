/*
 * Forwards an app-log event and its parameters unchanged to ConfigManager's reportAppLog for
 * reporting.
 */
package com.bytedance.ug.sdk.luckydog.base.utils;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import org.json.JSONObject;

public class AppLogReporter {
    public static void reportEvent(String event, JSONObject params) {
        ConfigManager.getInstance().reportAppLog(event, params);
    }
}
