/*
 * Holds one monitoring record passed to ILuckyDogEventConfig.onMonitorEvent: a service name, an
 * int status, and JSON objects for category, metric and extra log data. Its fields are final, but
 * the JSON objects are stored and returned by reference, so changes the caller makes to them after
 * construction show through the getters.
 */
package com.bytedance.ug.sdk.luckydog.api.model;

import org.json.JSONObject;

/** One monitoring event of the SDK, for the host's monitoring service. */
public class MonitorEvent {
    private final String serviceName;
    private final int status;
    private final JSONObject category;
    private final JSONObject metric;
    private final JSONObject logExtra;

    public MonitorEvent(String serviceName, int status, JSONObject category, JSONObject metric, JSONObject logExtra) {
        this.serviceName = serviceName;
        this.status = status;
        this.category = category;
        this.metric = metric;
        this.logExtra = logExtra;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject getCategory() {
        return category;
    }

    public JSONObject getMetric() {
        return metric;
    }

    public JSONObject getLogExtra() {
        return logExtra;
    }
}
