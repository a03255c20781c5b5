package com.bytedance.bdlocation.monitor;

import com.bytedance.apm.ApmAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the location SDK's monitor events to the APM service.
 */
public class LocationMonitor {

    /**
     * A locate or geocode answered (hit) or not from the offline cache.
     */
    public static void byteLocationCacheHit(boolean hit, boolean isGeocode, boolean isIndoor) {
        JSONObject category = new JSONObject();
        try {
            category.put("geocode", isGeocode).put("indoor", isIndoor);
        } catch (JSONException ignored) {
        }
        ApmAgent.monitorStatusAndEvent("byte_location_cache_hit", hit ? 1 : 0, category, null, null);
    }

    /**
     * A network locate: success, or the failure reason (1..5) of LocateRequest.
     */
    public static void byteLocationNetwork(boolean success, int reason) {
        JSONObject category = new JSONObject();
        try {
            category.put("reason", reason);
        } catch (JSONException ignored) {
        }
        ApmAgent.monitorStatusAndEvent("byte_location_network", success ? 1 : 0, category, null, null);
    }

    /**
     * The end (errorCode null) or failure of one caller's locate.
     */
    public static void locateTrace(String businessName, String locateName, boolean appBackground, long durationMs,
                                   String errorCode) {
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            category.put("biz", businessName).put("locate_name", locateName).put("background", appBackground)
                    .put("error_code", errorCode);
            metric.put("duration", durationMs);
        } catch (JSONException ignored) {
        }
        ApmAgent.monitorStatusAndEvent("bd_location_trace", errorCode == null ? 0 : 1, category, metric, null);
    }
}
