/*
 * Builds small JSON payloads for SDK events such as settings requests, install uploads and tab,
 * tip and lottie display, and sends them. reportEvent sends one event through both EventSender and
 * AppLogSender, while the dismiss and tip methods call EventSender alone. Where reportEvent sits
 * inside the try, a JSON failure skips the event; where the send follows the try, the event goes
 * out with whatever fields were put.
 */
package com.bytedance.ug.sdk.luckydog.base.manager;

import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.base.util.AppLogSender;
import com.bytedance.ug.sdk.luckydog.base.util.EventSender;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    //获取开关的请求
    public static void reportSettingsRequest(boolean success, int code, int scene) {
        // Flags are numeric: success is 1 or 0, and is_background is 1 when the app is not in the
        // foreground, for example 0 for a request made while the app is visible.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success ? 1 : 0)
                    .put("code", code)
                    .put("scene", scene)
                    .put("is_background", LifecycleSDK.isAppForeground() ? 0 : 1);
            reportEvent("luckydog_settings_request", jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    //install包上传的统计
    public static void reportUploadInstall(boolean success) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success ? 1 : 0);
            reportEvent("luckydog_upload_install", jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    //reinstall包上传的统计
    public static void reportUploadReinstall(boolean success) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success ? 1 : 0);
            // Only the event name differs from the install report.
            reportEvent("luckydog_upload_reack_install", jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends through both channels with the same extra object; AppLogSender gets 0 and nulls for
     * its other arguments.
     */
    public static void reportEvent(String event, JSONObject extra) {
        EventSender.sendEvent(event, extra);
        AppLogSender.send(event, 0, null, extra, null, null);
    }

    public static void reportTabDismiss(long tabId, long dismissTime) {
        // Ids and times are stored as strings here, while reportTabShow, reportTabPrepareShow and
        // reportTabFail store tab_id as a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tab_id", String.valueOf(tabId))
                    .put("time", String.valueOf(dismissTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSender.sendEvent("luckydog_tab_dismiss", jsonObject);
    }

    public static void reportTipShow(long tipId, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The time is read from TimeManager when the report is built, whereas the dismiss
            // reports take the time from the caller.
            jsonObject.put("tip_id", String.valueOf(tipId))
                    .put("result", errorMsg)
                    .put("time", String.valueOf(TimeManager.getInstance().getCurrentTimeStamp2()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSender.sendEvent("luckydog_tip_show", jsonObject);
    }

    public static void reportTipDismiss(long tipId, long dismissTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tip_id", String.valueOf(tipId))
                    .put("time", String.valueOf(dismissTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSender.sendEvent("luckydog_tip_dismiss", jsonObject);
    }

    public static void reportLottieShow(long id, String result, String error) {
        // JSONObject.put with a null value removes the key, so a null result or error leaves that
        // field out of the payload.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lottie_id", String.valueOf(id))
                    .put("result", result)
                    .put("error", error)
                    .put("time", String.valueOf(TimeManager.getInstance().getCurrentTimeStamp2()));
            reportEvent("luckydog_lottie_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLottieDismiss(long id, long dismissTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lottie_id", String.valueOf(id))
                    .put("time", String.valueOf(dismissTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSender.sendEvent("luckydog_lottie_dismiss", jsonObject);
    }

    // 底bar的tab预展示
    public static void reportTabPrepareShow(long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tab_id", id);
            reportEvent("luckydog_tab_prepare_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 底bar的tab展示
    public static void reportTabShow(long tabId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tab_id", tabId);
            reportEvent("luckydog_tab_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 底bar的tab展示失败
    public static void reportTabFail(long tabId, String failMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tab_id", tabId).put("fail_msg", failMsg);
            reportEvent("luckydog_tab_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 底bar的tab点击
    public static void reportTabClick() {
        // Sends an empty payload; reportEvent passes the same empty object to both channels.
        JSONObject jsonObject = new JSONObject();
        reportEvent("luckydog_tab_click", jsonObject);
    }

}
