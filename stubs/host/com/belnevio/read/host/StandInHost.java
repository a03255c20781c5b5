// Stand-in for the host reading app (not a test): its services as the plug-in looks them up, its device
// registration and its app settings. One instance answers all four host interfaces; its fields hold the
// host's state and what the plug-in asked of it.
package com.belnevio.read.host;

import android.app.Activity;
import android.content.Context;

import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService;
import com.belnevio.read.plugin.common.callback.ILoginCallback;
import com.belnevio.read.plugin.common.host.IAccountService;
import com.belnevio.read.plugin.common.host.IAppService;
import com.belnevio.read.plugin.common.host.IPluginCommonService;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInHost implements IAppService, IAccountService, ILuckyDogService, IPluginCommonService {
    public int appId = 35;
    public String deviceId = "7000000000001";
    public volatile boolean loggedIn;
    public volatile boolean teenMode;
    public volatile boolean canShowDialog = true;
    public volatile boolean canShowNotify = true;
    /** A login the user would complete: the result the login screen reports. */
    public volatile boolean loginSucceeds = true;
    public final Settings settings = new Settings();
    public final List<String> clipboard = new CopyOnWriteArrayList<>();
    public final List<String> openedSchemas = new CopyOnWriteArrayList<>();
    public final List<String> loginsOpened = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();

    /** Registers this host's services and common network params, as the host app does at its start. */
    public static StandInHost install() {
        StandInHost host = new StandInHost();
        ServiceManager.registerService(IAppService.class, host);
        ServiceManager.registerService(IAccountService.class, host);
        ServiceManager.registerService(ILuckyDogService.class, host);
        ServiceManager.registerService(IPluginCommonService.class, host);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("aid", String.valueOf(host.appId));
        params.put("device_id", host.deviceId);
        params.put("version_code", "100");
        NetworkParams.setCommonParams(params);
        return host;
    }

    // IAppService
    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Activity getCurrentVisibleActivity() {
        return LifecycleSDK.getTopActivity();
    }

    @Override
    public List<String> getClipBoardText(String scene) {
        return new ArrayList<>(clipboard);
    }

    @Override
    public boolean setClipBoardText(CharSequence label, CharSequence text, boolean isAppend, String scene) {
        if (!isAppend) {
            clipboard.clear();
        }
        clipboard.add(label + "|" + text);
        return true;
    }

    @Override
    public boolean isBoeMode() {
        return false;
    }

    @Override
    public boolean showDebugTool() {
        return false;
    }

    // IAccountService
    @Override
    public boolean islogin() {
        return loggedIn;
    }

    @Override
    public String getUserId() {
        return loggedIn ? "10001" : "";
    }

    @Override
    public void openLoginActivity(Activity activity, String enterFrom, ILoginCallback callback) {
        loginsOpened.add(enterFrom);
        if (loginSucceeds) {
            loggedIn = true;
            callback.loginSuccess();
        } else {
            callback.loginFailed(-1, "login cancelled");
        }
    }

    // IPluginCommonService
    @Override
    public boolean isBoe() {
        return false;
    }

    @Override
    public boolean isShowDebugTool() {
        return false;
    }

    // ILuckyDogService
    @Override
    public void sendEventToLuckyCatWebView(String eventName, JSONObject params) {
        events.add("webview:" + eventName);
    }

    @Override
    public void sendEventToLynxView(String eventName, JSONObject params) {
        events.add("lynx:" + eventName);
    }

    @Override
    public String getCurrentLuckyCatUrl(Activity activity) {
        return "";
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return false;
    }

    @Override
    public boolean isTaskTabSelected() {
        return false;
    }

    @Override
    public boolean isFeedTabSelected() {
        return true;
    }

    @Override
    public void goToTaskTab(Activity activity, String from) {
        events.add("task_tab:" + from);
    }

    @Override
    public boolean isTeenMode() {
        return teenMode;
    }

    @Override
    public Settings getLuckyDogSettings() {
        return settings;
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        openedSchemas.add(schema);
        return true;
    }

    @Override
    public boolean openLynxPageWithInitData(Context context, String schema, JSONObject initData) {
        openedSchemas.add(schema);
        return true;
    }

    @Override
    public String getGeckoOfflinePath(String uri) {
        return null;
    }

    @Override
    public Integer getUpdateVersionCode() {
        return 100;
    }

    @Override
    public void subWindowManagerOnPause(Activity activity) {
        events.add("pause");
    }

    @Override
    public void subWindowManagerOnResume(Activity activity) {
        events.add("resume");
    }

    @Override
    public boolean isDialogQueueEmpty() {
        return true;
    }

    @Override
    public boolean canShowDialog() {
        return canShowDialog;
    }

    @Override
    public boolean canShowNotify() {
        return canShowNotify;
    }

    @Override
    public void onSecurityEvent(int appId, String scene) {
        events.add("security:" + scene);
    }
}
