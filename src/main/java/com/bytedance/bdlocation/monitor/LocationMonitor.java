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
}
