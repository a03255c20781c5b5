/*
 * Host adapter that sends named events with JSON params to web and Lynx views and gives the
 * current page URL for an activity.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import android.app.Activity;

import org.json.JSONObject;

public interface ILuckyDogAdapterCatConfig {
    void sendEventToLuckyCatWebView(String eventName, JSONObject params);

    void sendEventToLynxView(String eventName, JSONObject params);

    String getCurrentLuckyCatUrl(Activity topActivity);
}
