package com.bytedance.ug.sdk.luckydog.base.util;

import com.bytedance.ug.sdk.luckydog.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import org.json.JSONObject;

/**
 * Sends an SDK event to the host's monitoring channel.
 */
public class EventSender {
    public static void sendEvent(String event, JSONObject extra) {
        ConfigManager.getInstance().onMonitorEvent(new MonitorEvent(event, 0, extra, null, null));
    }
}
