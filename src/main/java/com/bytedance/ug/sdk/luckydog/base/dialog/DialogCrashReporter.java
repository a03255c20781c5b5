/*
 * Builds a JSON payload with the dialog resource id, the device SDK level and the error message,
 * then sends it as a crash event; a JSON failure is printed and the event still goes out.
 */
package com.bytedance.ug.sdk.luckydog.base.dialog;

import android.os.Build;

import com.bytedance.ug.sdk.luckydog.base.util.EventSender;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogCrashReporter{
  public static void reportCrash(String resourceId, String message) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("dialog_name", resourceId)
              .put("os_version", Build.VERSION.SDK_INT)
              .put("error_msg", message);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    EventSender.sendEvent("luckydog_dialog_crash", jsonObject);
  }
}
