/*
 * Builds one JSON parameter object per event from alternating key and value arguments and hands it
 * to ConfigManager.reportAppLog under a fixed event name. Any failure is logged, and that event is
 * not sent.
 */
package com.bytedance.ug.sdk.luckydog.window.data;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import org.json.JSONObject;

/**
 * App-log events of the in-app notifications and popups.
 */
public class WindowEventReporter {

    private static final String TAG = "WindowEventReporter";

    public static void reportEnqueue(long letterId, String title) {
        report("luckydog_notification_enqueue", "letter_id", letterId, "title", title);
    }

    public static void reportShow(long letterId, String title) {
        report("luckydog_notification_show", "letter_id", letterId, "title", title);
    }

    /**
     * is_show goes out as 1 or 0, not as a JSON boolean.
     */
    public static void reportNotification(boolean isShow, String reason, long letterId, String title) {
        report("luckydog_notification_result", "letter_id", letterId, "title", title,
                "is_show", isShow ? 1 : 0, "reason", reason);
    }

    public static void reportShow(String from) {
        report("luckydog_popup_show", "from", from);
    }

    public static void reportClick(String clickType, String from) {
        report("luckydog_popup_click", "click_type", clickType, "from", from);
    }

    private static void report(String event, Object... keyValues) {
        try {
            JSONObject params = new JSONObject();
            // Arguments are read two at a time; with an odd count the last key has no value and is
            // skipped, so 5 arguments give 2 params.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Each key argument must be a String, or the cast throws and the catch drops the
                // event. A null value leaves its key out, since JSONObject.put with null removes
                // the name.
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
            ConfigManager.getInstance().reportAppLog(event, params);
        } catch (Exception e) {
            LuckyDogLogger.e(TAG, e.getLocalizedMessage(), e);
        }
    }
}
