package com.bytedance.ug.sdk.luckydog.base.util;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SDK event to the host's AppLog channel. The label and value, when given, go into the
 * params.
 */
public class AppLogSender {
    public static void send(String event, int value, String label, JSONObject params, String category, String tag) {
        JSONObject json = params == null ? new JSONObject() : params;
        try {
            if (label != null) {
                json.put("label", label);
                json.put("value", value);
            }
            if (category != null) {
                json.put("category", category);
            }
            if (tag != null) {
                json.put("tag", tag);
            }
        } catch (JSONException ignored) {
        }
        ConfigManager.getInstance().reportAppLog(event, json);
    }
}
