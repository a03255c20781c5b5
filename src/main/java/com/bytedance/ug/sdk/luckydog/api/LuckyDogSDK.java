/*
 * Forwards host calls to the SDK implementation returned by LuckyDogSDKApiManager.getApi(), which
 * loads it by class name on first use. Each method looks the implementation up again on every
 * call, so a build without it simply makes every call return quietly. init first stores the
 * application and debug flag on the manager and starts LifecycleSDK, and only then hands the
 * config to the implementation, so that shared state is already set when the implementation's init
 * runs.
 */
package com.bytedance.ug.sdk.luckydog.api;

import android.app.Application;
import android.content.Context;

import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's public entry: every call goes to the one ILuckyDogSDKApi of LuckyDogSDKApiManager, and does
 * nothing when the implementation is missing.
 */
public class LuckyDogSDK {

    /**
     * A null config leaves the manager's debug flag unchanged and is still passed on to the
     * implementation's init.
     */
    public static void init(Application application, LuckyDogConfig config) {
        LuckyDogSDKApiManager.getInstance().setApplication(application);
        if (config != null) {
            LuckyDogSDKApiManager.getInstance().setDebug(config.isDebug());
        }
        // LifecycleSDK starts even when the implementation is absent.
        LifecycleSDK.init(application);
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        if (api != null) {
            api.init(application, config);
        }
    }

    public static void updateSettings(JSONObject settings) {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        if (api != null) {
            api.updateSettings(settings);
        }
    }

    public static void onPrivacyOk() {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        if (api != null) {
            api.onPrivacyOk();
        }
    }

    public static void onDeviceIdUpdate(String deviceId) {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        if (api != null) {
            api.onDeviceIdUpdate(deviceId);
        }
    }

    public static void openSchema(Context context, String schema) {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        if (api != null) {
            api.openSchema(context, schema);
        }
    }

    /** The SDK's common params are filled into the caller's map, whatever its value type. */
    public static void putCommonParams(Map<String, ? super String> fieldMap) {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        if (api == null || fieldMap == null) {
            return;
        }
        // The implementation fills a private Map<String, String>, which is then copied into the
        // caller's map; same keys are overwritten, so a caller map {"a"=1} becomes {"a"="x"} if
        // the implementation puts "a"="x".
        Map<String, String> params = new HashMap<>();
        api.putCommonParams(params);
        fieldMap.putAll(params);
    }
}
