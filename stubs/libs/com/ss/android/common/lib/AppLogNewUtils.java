// Stand-in for the in-house analytics SDK (com.ss.android.common.lib): no analytics service can be reached
// here, so each event is logged and kept in memory as the one the service would have received.
package com.ss.android.common.lib;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLogNewUtils {
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static void onEventV3(String event, JSONObject params) {
        String line = event + " " + params;
        SENT.add(line);
        System.out.println("I/AppLog: " + line);
    }
}
