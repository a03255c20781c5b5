/*
 * Host application adapter that the SDK queries for identity (app id, device id, update version
 * code), UI state (selected tab, teen mode, Lynx loaded, main activity) and extra feature
 * switches. Through it the SDK also asks the host to run a Runnable, move to the task tab, open
 * schemas or Lynx pages with init data, show toasts and resolve offline paths; the action methods
 * that return a boolean hand that result back to the SDK.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckydog.api.model.AppExtraConfig;

import org.json.JSONObject;

public interface ILuckyDogAppConfig {
    void execute(Runnable runnable);

    int getAppId();

    String getDeviceId();

    boolean isMainActivity(Activity activity);

    boolean isTaskTabSelected();

    boolean isFeedTabSelected();

    AppExtraConfig getExtraConfig();

    void goToTaskTab(Activity activity, String from);

    boolean isTeenMode();

    boolean openSchema(Context context, String schema);

    boolean openLynxPageWithInitData(Context context, String schema, JSONObject initData);

    String getGeckoOfflinePath(String uri);

    boolean showToast(Context context, String toastContent, int resId, int duration);

    boolean isLynxLoaded();

    int getUpdateVersionCode();
}
