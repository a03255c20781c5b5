// Stand-in for the in-house performance-monitoring SDK (com.bytedance.apm): no monitoring service can be
// reached here, so each event is logged and kept in memory as the one the service would have received.
package com.bytedance.apm;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApmAgent {
    public static final List<JSONObject> SENT = new CopyOnWriteArrayList<>();

    public static void monitorStatusAndEvent(String serviceName, int status, JSONObject category,
                                             JSONObject metric, JSONObject logExtra) {
        JSONObject event = new JSONObject();
        try {
            event.put("service", serviceName).put("status", status).put("category", category)
                    .put("metric", metric).put("extra", logExtra);
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers, which these are not
        }
        SENT.add(event);
        System.out.println("I/ApmAgent: " + event);
    }
}
