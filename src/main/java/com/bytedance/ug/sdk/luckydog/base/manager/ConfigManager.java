/*
 * Holds the host app's configuration for the SDK as one lazily created singleton and routes SDK
 * requests to the delegates the host supplies. init must run first: it copies each delegate and
 * the debug, boe and debug-tool flags out of the LuckyDogConfig. Until then, or when a delegate is
 * absent, the accessors return a fallback such as false, 0, an empty string or null, and the
 * delegating actions do nothing. Event, log and thread calls from other SDK classes funnel through
 * here, and reportAppLog adds version, tiger-plan and teen-mode fields to each event before
 * handing it to the event config.
 */
package com.bytedance.ug.sdk.luckydog.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.sdk.luckycat.service.tiger.IActivityService;
import com.bytedance.ug.sdk.luckydog.api.callback.ILocationCallback;
import com.bytedance.ug.sdk.luckydog.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAccountConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAdapterCatConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAppConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogClipboardConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogDialogConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogEventConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogNetworkConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogShakeConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogTagHeaderConfig;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.api.model.AppExtraConfig;
import com.bytedance.ug.sdk.luckydog.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckydog.api.window.IDialogRequest;
import com.bytedance.ug.sdk.luckydog.api.window.INotificationRequest;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkManager;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsConfig;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogMonitor;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogVersion;
import com.bytedance.ug.sdk.luckydog.base.utils.UrlUtils;
import com.bytedance.ug.sdk.service.UgServiceMgr;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ConfigManager {

    private static final String TAG = "LuckyDogSDKConfigManager";

    /**
     * Only read inside init; the delegates below are copied out of it once there.
     */
    private LuckyDogConfig config;
    /**
     * Volatile, so the write made in init is visible to readers on other threads.
     */
    private volatile Application application;
    /**
     * The application context taken from the Application passed to init.
     */
    private Context context;

    private ILuckyDogTagHeaderConfig tagHeaderConfig;

    private ILuckyDogAccountConfig accountConfig;
    private ILuckyDogAppConfig appConfig;
    /**
     * Read from appConfig in init, so it stays null whenever appConfig is null.
     */
    private AppExtraConfig extraConfig;//SDK基本类型配置
    private ILuckyDogClipboardConfig clipboardConfig;
    private ILuckyDogDialogConfig dialogConfig;
    private ILuckyDogEventConfig eventConfig;
    private ILuckyDogNetworkConfig networkConfig;
    private ILuckyDogShakeConfig shakeConfig;
    private ILuckyDogAdapterCatConfig adapterCatConfig;

    private boolean boe;

    /**
     * Set from the config in init and can later be overridden through setDebug.
     */
    private boolean debug;

    private boolean showDebugTool;

    /**
     * Holder-class idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization guarantees that creation happens once across threads.
     */
    private static class SingletonHolder {
        private static ConfigManager INSTANCE = new ConfigManager();
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The Application must be non-null because getApplicationContext is called on it. Calling init
     * again replaces the fields from the new config, but with a null config only the application,
     * context and config fields change, leaving earlier delegates and flags in place.
     */
    public void init(Application context, LuckyDogConfig config) {
        this.application = context;
        this.context = context.getApplicationContext();
        this.config = config;

        if (this.config != null) {
            this.tagHeaderConfig = config.getTagHeaderConfig();
            this.accountConfig = config.getAccountConfig();
            this.appConfig = config.getAppConfig();
            this.clipboardConfig = config.getClipboardConfig();
            this.dialogConfig = config.getDialogConfig();
            this.eventConfig = config.getEventConfig();
            this.networkConfig = config.getNetworkConfig();
            this.shakeConfig = config.getShakeConfig();
            this.adapterCatConfig = config.getAdapterCatConfig();

            this.debug = this.config.isDebug();

            this.boe = this.config.isBoe();

            this.showDebugTool = this.config.isShowDebugTool();
            // Without an app config extraConfig stays null, so every isForbid check answers false.
            if (this.appConfig != null) {
                extraConfig = appConfig.getExtraConfig();
            }

            // The debug extras are set up only here, so turning debug on later through setDebug
            // does not change the log level or start the monitor.
            if (debug) {
                LuckyDogLogger.setLogLevel(3);//设置Log输出级别
                LuckyDogMonitor.init(context);
                LifecycleSDK.setDebug(debug);
            }
        }
    }

    public Context getContext() {
        // Falls back to the application held by LuckyDogSDKApiManager when init has not run yet.
        return null == context ? LuckyDogSDKApiManager.getInstance().getApplication() : context;
    }

    public Application getApplication2() {
        // Same fallback as getContext, but returns the Application itself.
        return null == application ? LuckyDogSDKApiManager.getInstance().getApplication() : application;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShowDebugTool() {
        return showDebugTool;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isBoe() {
        return boe;
    }

    public boolean isTeenMode() {
        return null == appConfig ? false : appConfig.isTeenMode();
    }

    /******************************App Config */
    //获取设备id
    public String getDeviceId() {
        String deviceId = null == appConfig ? "" : appConfig.getDeviceId();
        return deviceId;
    }

    //获取升级版本号
    public int getUpdateVersionCode() {
        return null == appConfig ? 0 : appConfig.getUpdateVersionCode();
    }

    /******************************Account Config */
    public String getUserId() {
        String userId = (null == accountConfig) ? "" : accountConfig.getUserId();
        return userId;
    }

    //获取appId
    public int getAppId() {
        int appId = null == appConfig ? 0 : appConfig.getAppId();
        return appId;
    }

    //跳转到任务Tab
    public void goToTaskTab(Activity context, String from) {
        if (null != appConfig) {
            appConfig.goToTaskTab(context, from);
        }
    }

    //是否选中任务Tab
    public boolean isTaskTabSelected() {
        return null == appConfig ? false : appConfig.isTaskTabSelected();
    }

    //是否选中首页Tab
    public boolean isFeedTabSelected() {
        return null == appConfig ? false : appConfig.isFeedTabSelected();
    }

    public boolean isMainActivity(Activity context) {
        return null == appConfig ? false : appConfig.isMainActivity(context);
    }

    public boolean openHostSchema(Context context, String url) {
        return null == appConfig ? false : appConfig.openSchema(context, url);
    }

    public boolean openLynxPage(Context context, String url, JSONObject initData) {
        if (null != appConfig) {
            return appConfig.openLynxPageWithInitData(context, url, initData);
        }
        return false;
    }

    public String getGeckoOfflinePath(String url) {
        return null == appConfig ? null : appConfig.getGeckoOfflinePath(url);
    }

    public boolean isLynxLoaded() {
        return null == appConfig ? false : appConfig.isLynxLoaded();
    }

    /******************************Event Config */
    public void onMonitorEvent(MonitorEvent monitorEvent) {
        if (null != eventConfig) {
            eventConfig.onMonitorEvent(monitorEvent);
        }
    }

    /**
     * Sends nothing when no event config is set. A caller's JSONObject is changed in place, and a
     * null one is replaced by a new object, so each sent event carries the SDK version fields and
     * is_teen_mode as "1" or "0".
     */
    public void reportAppLog(String logEvent, JSONObject logObject) {
        if (null != eventConfig) {
            try {
                if(logObject == null)
                    logObject = new JSONObject();
                logObject.put("luckydog_verison_code", String.valueOf(LuckyDogVersion.getVersionCode()));
                logObject.put("luckydog_verison_name", LuckyDogVersion.getVersionName());
                // Tiger-plan events get params_for_special, and act_hash is added only when an
                // IActivityService is registered with UgServiceMgr.
                if (LuckyDogSettingsConfig.getInstance().isTigerPlanEnabled()) {
                    logObject.put("params_for_special", "tiger_plan");
                    IActivityService iActivityService = (IActivityService) UgServiceMgr.get(IActivityService.class);
                    if (iActivityService != null) {
                        logObject.put("act_hash", NetworkManager.getInstance().getUnionToken(iActivityService.getTigerActivityId()));
                    }
                }
                logObject.put("is_teen_mode", (getInstance().isTeenMode()? "1" : "0"));

            }catch (Throwable throwable) {
                LuckyDogLogger.logError(TAG, throwable.getLocalizedMessage());
            }
            eventConfig.onAppLogEvent(logEvent, logObject);
        }
    }

    /**
     * The init event, with the app id, to AppLog.
     */
    public void reportInitEvent(int appId, String event) {
        // The aid payload is built fresh here, so reportAppLog adds its common fields to an object
        // no caller holds; with no event config nothing is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("aid", appId);
        } catch (Throwable throwable) {
            LuckyDogLogger.logError(TAG, throwable.getLocalizedMessage());
        }
        reportAppLog(event, params);
    }

    public void onALog(int level, String tag, String msg, Throwable throwable) {
        if (null != eventConfig) {
            eventConfig.onALogEvent(level, tag, msg, throwable);
        }
    }

    /**
     * Both log entry points reach the same event-config callback; this one passes null as the
     * throwable.
     */
    public void onALogEvent(int logLevel, String tag, String log) {
        if (null != eventConfig) {
            eventConfig.onALogEvent(logLevel, tag, log,null);
        }
    }

    public void reportSecurityEvent(int type, String data) {
        // The dispatch runs on the host executor through execute; when appConfig is null there is
        // no executor and the security event is dropped without any log.
        getInstance().execute(() -> dispatchSecurityEvent(type, data));
    }

    private void dispatchSecurityEvent(int type, String data) {
        if (null != eventConfig) {
            // Any throwable from the host callback is caught and logged, so it does not propagate
            // out of the runnable.
            try{
                eventConfig.onSecurityEvent(type,data);
            }catch (Throwable throwable) {
                LuckyDogLogger.logError(TAG, throwable.getLocalizedMessage());
            }
        }
    }

    /******************************Thread Config */
    public void execute(Runnable runnable) {
        // The runnable runs only through the host's executor; without an app config it never runs,
        // so callers cannot rely on it completing.
        if (null != appConfig) {
            appConfig.execute(runnable);
        }
    }

    public boolean showToast(Context context,String text, int icon, int duration) {
        boolean ret = null == appConfig ? false : appConfig.showToast(context, text, icon, duration);
        return ret;
    }

    /******************************ClipBoard Config */
    public List<String> getClipBoardText() {
        // Returns null, not an empty list, when no clipboard config is set.
        List<String> text = (null == clipboardConfig) ? null : clipboardConfig.getClipBoardText();
        return text;
    }

    public boolean setClipBoardText(CharSequence text, CharSequence userText, boolean isBind) {
        // The argument order is swapped on the way through: userText goes first and text second to
        // the clipboard config.
        boolean result = null == clipboardConfig ? false : clipboardConfig.setClipBoardText(userText, text, isBind);
        return result;
    }

    /******************************Account Config */
    public boolean isLogin() {
        boolean isLogin = null == accountConfig ? false : accountConfig.isLogin();
        return isLogin;
    }

    public void login(Activity activity, String source, String options, final ILoginCallback iLoginCallback) {
        if (null != accountConfig) {
            accountConfig.login(activity, source, options, iLoginCallback);
        }
    }

    public boolean isForbidGlobalShake() {
        // All three isForbid checks default to false, so missing extra config allows the global
        // shake, the shake adapter and the tab view.
        return null == extraConfig ? false : extraConfig.isForbidGlobalShake();
    }


    public boolean isForbidShakeAdapter() {
        return null == extraConfig ? false : extraConfig.isForbidShakeAdapter();
    }

    public boolean isForbidTabView() {
        return null == extraConfig ? false : extraConfig.isForbidTabView();
    }

    //添加固定参数
    public String addCommonParams2(String url, boolean isCommercializeUrl){
        // An empty or null url yields an empty string rather than null.
        if(TextUtils.isEmpty(url))
            return "";

        // For this one app id the network config's common params are added first, and only when
        // version_code is absent, so a url that already has them is not extended twice.
        if(networkConfig != null && getAppId() == 2329) {//dy_lite需要加固定参数
            Set<String> queryParameters = Uri.parse(url).getQueryParameterNames();
            if(queryParameters == null || !queryParameters.contains("version_code")) {//url没有固定参数 需要添加
                LuckyDogLogger.logInfo(TAG, "addCommonParams for dy_lite");
                url = networkConfig.addCommonParams(url, isCommercializeUrl);
            }
        }

        // Example with app id 35 and device id d1: "/p?aid=13" lacks device_id, so device_id=d1 is
        // appended; aid is present, so none is appended, giving "/p?aid=13&device_id=d1"; "13"
        // differs from "35", so replaceQueryParameter then sets aid to 35. Both checks read the
        // original uri, not the builder.
        try{
            Uri uri=Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();

            String deviceID = uri.getQueryParameter("device_id");
            if(TextUtils.isEmpty(deviceID)) {
                LuckyDogLogger.logInfo(TAG, "addCommonParams(); deviceId is null;");
                builder.appendQueryParameter("device_id", getDeviceId());
            }

            String aid = uri.getQueryParameter("aid");
            String currentAppId = String.valueOf(getAppId());
            // Without an app config getAppId returns 0, so aid=0 is appended.
            if(TextUtils.isEmpty(aid)) {
                LuckyDogLogger.logInfo(TAG, "addCommonParams(); aid is null;");
                builder.appendQueryParameter("aid", currentAppId);
            }

            url = builder.build().toString();
            if(!TextUtils.isEmpty(aid) && !aid.equals(currentAppId)) {
                url = UrlUtils.replaceQueryParameter(url, "aid", currentAppId);
            }
        }catch (Throwable e){
            LuckyDogLogger.logError(TAG, e.getMessage());
        }
        return url;
    }

    /******************************Dialog Config */
    public boolean showDialog(IDialogRequest dialogRequest) {
        boolean result = null == dialogConfig ? false : dialogConfig.showDialog(dialogRequest);
        return result;
    }

    public boolean showNotification(INotificationRequest notificationRequest) {
        boolean result = null == dialogConfig ? false : dialogConfig.showNotification(notificationRequest);
        return result;
    }

    public boolean isTeenModeEnabled() {
        return isTeenMode();
    }

    public boolean isDialogQueueEmpty() {
        // Reports an empty queue when no dialog config exists, so callers see no pending dialogs.
        return null == dialogConfig ? true : dialogConfig.isDialogQueueEmpty();
    }

    /******************************Shake Config */
    public void startShakeUpload(String activeCode, final ILocationCallback iLocationCallback) {
        if (null != shakeConfig) {
            shakeConfig.startShakeUpload(activeCode, iLocationCallback);
        }
    }

    public void startScanTask() {
        if (null != shakeConfig) {
            shakeConfig.startScanTask();
        }
    }

    public void stopScanTask() {
        if (null != shakeConfig) {
            shakeConfig.stopScanTask();
        }
    }

    /******************************Adapter */
    public void sendEventToLuckyCatWebView(String event, JSONObject paramsObject) {
        if (null != adapterCatConfig) {
            adapterCatConfig.sendEventToLuckyCatWebView(event, paramsObject);
        }
    }

    public void sendEventToLynxView(String event, JSONObject paramsObject) {
        if (null != adapterCatConfig) {
            adapterCatConfig.sendEventToLynxView(event,paramsObject);
        }
    }

    public String getCurrentLuckyCatUrl() {
        // Uses the activity that LifecycleSDK reports as topmost; the overload below returns an
        // empty string when no adapter config exists.
        return getCurrentLuckyCatUrl(LifecycleSDK.getTopActivity());
    }

    public String getCurrentLuckyCatUrl(Activity activity) {
        return (null == adapterCatConfig) ? "" : adapterCatConfig.getCurrentLuckyCatUrl(activity);
    }

    public Set<String> getGlobalDetectorBlackActivityList() {
        // Returns null rather than an empty set when no shake config is set.
        return (null == shakeConfig) ? null : shakeConfig.getGlobalDetectorBlackActivityList();
    }

    /***********************************TagHeader Config***********************************/
    public Pair<String, String> getRequestTagHeader(boolean prepare){
        // Both overloads return null when no tag-header config is set, so callers must null-check
        // the pair before reading it.
        return tagHeaderConfig != null ? tagHeaderConfig.getRequestTagHeader(prepare) : null;
    }

    public Pair<String, String> getRequestTagHeader(boolean prepare, boolean isReadFeed){
        return tagHeaderConfig != null ? tagHeaderConfig.getRequestTagHeader(prepare, isReadFeed) :  null;
    }
}
