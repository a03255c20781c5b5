/*
 * Declares the operations offered to the entry point and the host. They cover startup (register,
 * init and init with a callback), account and token data, remote settings, schema handling, shake
 * and tab listeners, scene timers, web bridges, server time, common request parameters and
 * dialogs. The interface holds no state, so callers depend only on these signatures. Several
 * related calls identify their target by the same string argument, such as sceneId or activityId.
 */
package com.bytedance.ug.sdk.luckydog.api;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ug.sdk.luckydog.api.callback.IDogTokenListener;
import com.bytedance.ug.sdk.luckydog.api.callback.ILuckyDogSDKInitCallback;
import com.bytedance.ug.sdk.luckydog.api.callback.ILuckyDogTabStatusObserver;
import com.bytedance.ug.sdk.luckydog.api.callback.IServiceTimeListener;
import com.bytedance.ug.sdk.luckydog.api.callback.IShakeListener;
import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig;
import com.bytedance.ug.sdk.luckydog.api.window.WindowData;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** What the SDK body (base.keep.LuckyDogSDKImpl) offers its public entry and the host. */
public interface ILuckyDogSDKApi {
    void register(Application application);

    void init(Application application, LuckyDogConfig config);

    /**
     * Takes the same application and config as init, plus an init callback.
     */
    void initWithCallBack(Application application, LuckyDogConfig config, ILuckyDogSDKInitCallback iSDKInitCallback);

    void addTokenInitListener(IDogTokenListener listener);

    Map<String, String> getAccountAllData();

    String getActHash(String activityId);

    boolean checkNeedInterceptUrl(String url);

    void syncTokenToClipboard();

    void updateSettings(JSONObject settings);

    void openSchema(Context ctx, String schema);

    boolean isLuckyDogSchema(String schema);

    void onPrivacyOk();

    void onSyncDataUpdate(WindowData data);

    /**
     * Shake listeners are registered per scene, the only argument removeShakeListener takes; the
     * boolean reports the outcome of the add.
     */
    boolean addShakeListener(String scene, int priority, IShakeListener listener);

    void removeShakeListener(String scene);

    void addTabStatusObserver(ILuckyDogTabStatusObserver observer);

    void removeAllTabStatusObserver();

    void showLowUpdateDialog();

    /**
     * startTimer, setConsumeDuration and stopTimer all take a sceneId, which links the three calls
     * for one scene.
     */
    void startTimer(String sceneId);

    void setConsumeDuration(String sceneId, int durationSec);

    void stopTimer(String sceneId);

    void registerBridgeV3(WebView webView, Lifecycle lifecycle);

    List<Class<? extends XBridgeMethod>> getXBridge();

    long getServerTime();

    void registerServerTimeListener(IServiceTimeListener listener);

    void onDeviceIdUpdate(String deviceId);

    void onAccountRefresh(boolean isLogin);

    void onAccountBindUpdate();

    void onTeenModeRefresh(boolean isTeenMode);

    /**
     * Returns a String, and Java strings are immutable, so the caller must use the returned url.
     */
    String addCommonParams(String url);

    void putCommonParams(Map<String, String> fieldMap);

    Map<String, String> getSDKCommonParams();

    void tryShowDialog(boolean isDelayShow);

    void tryShowNotification();

    String getSDKVersionName();

    int getSDKVersionCode();

    boolean isSDKInited();

    String getTimeTable(String activityId);

    boolean openHostSchema(Context ctx, String schema);

    void sendEvent(Object event);
}
