/*
 * Host telemetry adapter: takes MonitorEvent records, app-log events with JSON params, leveled log
 * lines with an optional Throwable, and security scenes.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import com.bytedance.ug.sdk.luckydog.api.model.MonitorEvent;

import org.json.JSONObject;

public interface ILuckyDogEventConfig {
    void onMonitorEvent(MonitorEvent event);

    void onAppLogEvent(String event, JSONObject param);

    void onALogEvent(int level, String tag, String msg, Throwable tr);

    void onSecurityEvent(int appId, String scene);
}
