/*
 * Implements the SDK's public API: a guarded initialization plus thin entry points that forward
 * host calls to the task, window, token-union, network, settings and time managers. Initialization
 * has two phases. initWithCallBack may seed default settings and then either runs innerInit at
 * once or parks a one-shot callback that updateSettings fires later. Calls that arrive before
 * innerInit sets mSdkInit are either dropped or stored as pending in LuckyDogSDKApiManager, and
 * handlePending replays them at the end of innerInit. Most entry points pass checkSDKInitOrEnable
 * (initialized and switched on) and then checkForbidden (teen mode off).
 */
package com.bytedance.ug.sdk.luckydog.base.keep;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ug.sdk.luckycat.service.IContainerService;
import com.bytedance.ug.sdk.luckydog.api.ILuckyDogSDKApi;
import com.bytedance.ug.sdk.luckydog.api.callback.IDogTokenListener;
import com.bytedance.ug.sdk.luckydog.api.callback.ILuckyDogSDKInitCallback;
import com.bytedance.ug.sdk.luckydog.api.callback.ILuckyDogTabStatusObserver;
import com.bytedance.ug.sdk.luckydog.api.callback.IServiceTimeListener;
import com.bytedance.ug.sdk.luckydog.api.callback.IShakeListener;
import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.api.util.LuckyDogApiUtil;
import com.bytedance.ug.sdk.luckydog.api.window.WindowData;
import com.bytedance.ug.sdk.luckydog.base.LuckyDogServiceImpl;
import com.bytedance.ug.sdk.luckydog.base.bridge.JsBridgeRegister;
import com.bytedance.ug.sdk.luckydog.base.callback.LuckyDogEventBus;
import com.bytedance.ug.sdk.luckydog.base.router.LuckyDogLifecycleHelper;
import com.bytedance.ug.sdk.luckydog.base.schema.LuckyDogSchemaHandler;
import com.bytedance.ug.sdk.luckydog.base.dialog.DialogPlaceholder;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.tab.LuckyDogTabController;
import com.bytedance.ug.sdk.luckydog.base.tab.LuckyDogTabStatusManager;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogCommonInit;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogMonitor;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogVersion;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkManager;
import com.bytedance.ug.sdk.luckydog.base.network.ServiceFactory;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsConfig;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsListener;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsStore;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogConfigCache;
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor;
import com.bytedance.ug.sdk.luckydog.base.settings.TimeTableModel;
import com.bytedance.ug.sdk.luckydog.base.shake.LuckyDogSensorManager;
import com.bytedance.ug.sdk.luckydog.base.shake.LuckyDogShakeManager;
import com.bytedance.ug.sdk.luckydog.base.task.LuckyDogTaskManager;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.base.window.LuckyDogWindowManager;
import com.bytedance.ug.sdk.luckydog.service.ILuckyDogService;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.TokenUnionApi;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.ITokenUnionCallback;
import com.bytedance.ug.sdk.luckydog.tokenunion.LuckyDogTokenUnionManager;
import com.bytedance.ug.sdk.service.UgServiceMgr;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the init flags and the deferred-init hook, and is itself registered as a
 * token-union callback during innerInit.
 */
public class LuckyDogSDKImpl implements ILuckyDogSDKApi, ITokenUnionCallback {

    private static final String TAG = "LuckyDogSDKImpl";
    /**
     * Default account-SDK settings JSON, holding a passport_data block and an intercept_regulation
     * path-prefix list. It is parsed on every seeding run and nested under
     * "luckyunion_account_sdk", so malformed text would throw JSONException and cancel the
     * seeding.
     */
    private static final String ACCOUNT_SDK_SETTINGS = "{\"passport_data\":{\"valid_key\":\"luckydog_v1\",\"invalid_keys\":[],\"enable_refresh_act_id\":true,\"dataunion_strategies\":[\"union_file\"],\"enable_apply_token\":true,\"league_packages\":[\"com.ss.android.ugc.aweme.lite\",\"com.ss.android.article.news\",\"com.ss.android.article.lite\",\"com.dragon.read\",\"com.xs.fm\",\"com.ss.android.ugc.live\",\"com.ss.android.ugc.aweme\",\"com.ss.android.article.video\"],\"activity_id_list\":[\"3311280\",\"332121520\"]},\"intercept_regulation\":{\"block_path_prefix_list\":[],\"path_prefix_list\":[\"/aweme/ughun/\",\"/aweme/ug/flower/\",\"/aweme/ug/task/\",\"/luckycat/activity/\",\"/tiger/activity/\",\"/aweme/v1/xtab\",\"/service/settings/v3\",\"/tfe/api/request_combine/v1\",\"/aweme/v2/activity/settings\",\"/luckycat/aweme/v1/popup/activity_popup\",\"/luckycat/aweme/v1/activity/conf_settings\",\"/luckycat/xigua/v1/task/entry\",\"/luckycat/xigua/v1/task/page\",\"/luckycat/xigua/v1/withdraw/profit_detail_page\",\"/vapp/activity/entrance/v1\"]}}";

    /**
     * SDK 是否初始化
     */
    private volatile AtomicBoolean mSdkInit = new AtomicBoolean(false);

    /**
     * sdk获取最新的配置是否完成
     */
    private AtomicBoolean mSdkUpdatedSettings = new AtomicBoolean(false);

    /**
     * Pending deferred initialization. It is set only in initWithCallBack, and updateSettings runs
     * it once and then nulls it.
     */
    private IAppSettingsUpdateCallback mAppSettingsUpdateCallback;

    /**
     * Makes the device-id-driven settings refresh happen at most once per instance. It is set only
     * after a non-empty id is accepted.
     */
    private volatile AtomicBoolean mIsInitDidData = new AtomicBoolean(false);

    /**
     * Does nothing; all setup happens in init or initWithCallBack.
     */
    @Override
    public void register(Application application) {
    }

    /**
     * Same as initWithCallBack with no callback, so the host gets no start or finish notice.
     */
    @Override
    public void init(Application application, LuckyDogConfig config) {
        initWithCallBack(application, config, null);
    }

    /**
     * Entry for initialization; later calls after success are ignored, and onInitStart fires
     * before the enable check inside innerInit, so onInitFinish may never follow it.
     */
    @Override
    public void initWithCallBack(Application application, LuckyDogConfig config, ILuckyDogSDKInitCallback iSDKInitCallback) {
        LuckyDogLogger.i(TAG, "initWithCallBack called");
        // Raises the log level before the remaining init logs so debug builds see all of them.
        if (config != null && config.isDebug()) {
            LuckyDogLogger.setLogLevel(Log.VERBOSE);
        }

        LuckyDogLogger.i(TAG, "initWithCallBack called, TokenUnionApi.setPluginReady()");
        // Runs before the version and duplicate checks, so the token plugin is marked ready even
        // on old systems and on repeated calls.
        TokenUnionApi.setPluginReady();

        // Below API 19 the method returns with mSdkInit still false, so every gated call
        // afterwards is queued or dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            LuckyDogLogger.i(TAG, "initWithCallBack called, but os version is lower than 4.4, return ");
            return;
        }

        LuckyDogLogger.i(TAG, "init() called with: application = [" + application + "], config = [" + config + "]");

        // The duplicate check comes before onInitStart, so a repeated init never notifies its
        // callback.
        if (mSdkInit.get()) {
            LuckyDogLogger.i(TAG, "SDK已经初始化过了，此次初始化操作忽略，return");
            return;
        }

        if (iSDKInitCallback != null) {
            iSDKInitCallback.onInitStart(config);
        }


        // Collects the seeding decision so it is logged as one line at the end of this block.
        StringBuilder sb = new StringBuilder();

        boolean noCacheStatus = !LuckyDogSettingsStore.hasServerSettings();
        boolean noSdkSettings = !mSdkUpdatedSettings.get();

        sb.append(" noCacheStatus=").append(noCacheStatus).append(" noSdkSettings=").append(noSdkSettings);

        // Seeds defaults only when neither persisted server settings nor settings from this run
        // exist. The result is
        // {"sdk_key_LuckyDog":{"luckydog_sdk_enable":true,"luckyunion_account_sdk":{...},"luckydog_tracker_params":true}},
        // which turns the SDK on for this start.
        if (noCacheStatus && noSdkSettings) {
            // 没有缓存的配置信息,也没有本轮初始化的sdk配置数据
            // 先默认本次初始化使用 开启状态
            JSONObject settings = null;
            try {
                JSONObject sdkSettings = new JSONObject();
                sdkSettings.put("luckydog_sdk_enable", true);
                JSONObject accountSdkSettings = new JSONObject(ACCOUNT_SDK_SETTINGS);

                sdkSettings.put("luckyunion_account_sdk", accountSdkSettings);
                sdkSettings.put("luckydog_tracker_params", true);

                JSONObject sdkKeyLuckyDog = new JSONObject();
                sdkKeyLuckyDog.put("sdk_key_LuckyDog", sdkSettings);

                settings = sdkKeyLuckyDog;
            } catch (JSONException ignored) {
            }
            // settings stays null only if building the JSON threw; then nothing is seeded.
            if (settings != null) {
                sb.insert(0, "enableSDK by Default.");
                // updateSettings sets mSdkUpdatedSettings, so the check below becomes true and
                // innerInit runs at once.
                updateSettings(settings);
            }
        }

        LuckyDogLogger.i(TAG, sb.toString());

        // After successful seeding this branch is always taken, so the deferred path is reached
        // only when building the default JSON threw.
        if (mSdkUpdatedSettings.get() || LuckyDogSettingsStore.hasServerSettings()) {
            LuckyDogLogger.i(TAG, "sdkUpdatedSettings.get() == true  or sdk already has cache, inner init directly");
            innerInit(application, config, iSDKInitCallback);
        } else {
            LuckyDogLogger.i(TAG, "sdkUpdatedSettings.get() == false, mAppSettingsUpdateCallback is null? "
                    + (mAppSettingsUpdateCallback == null));
            // Keeps the first waiting callback; later calls made while one waits do not replace
            // it, so the first call's application, config and callback are the ones used.
            if (mAppSettingsUpdateCallback == null && !mSdkInit.get()) {
                //服务器没有返回，且本地没有缓存，等待服务器返回后再使用返回的配置
                mAppSettingsUpdateCallback = new IAppSettingsUpdateCallback() {
                    @Override
                    public void onAppSettingsUpdate() {
                        // Runs on whichever thread calls updateSettings; innerInit is synchronized
                        // and rechecks mSdkInit.
                        innerInit(application, config, iSDKInitCallback);
                    }
                };
            }
        }

    }

    /**
     * Registers immediately whether or not the SDK is initialized; nothing is queued.
     */
    @Override
    public void addTokenInitListener(IDogTokenListener listener) {
        LuckyDogLogger.i(TAG, "addTokenInitListener is called;");
        handleTokenListener(listener);
    }

    /**
     * This and the token accessors below delegate without the init or enable gate, so they answer
     * even before initialization.
     */
    @Override
    public Map<String, String> getAccountAllData() {
        LuckyDogLogger.i(TAG, "getAccountAllData is called;");
        return LuckyDogTokenUnionManager.getAllData();
    }

    @Override
    public String getActHash(String activityId) {
        LuckyDogLogger.i(TAG, "getActHash is called;");
        return LuckyDogTokenUnionManager.getActHash(activityId);
    }

    @Override
    public boolean checkNeedInterceptUrl(String url) {
        LuckyDogLogger.i(TAG, "checkNeedInterceptUrl is called; url = " + url);
        return LuckyDogTokenUnionManager.isInterceptUrl(url);
    }

    @Override
    public void syncTokenToClipboard() {
        LuckyDogLogger.i(TAG, "syncTokenToClipboard is called;");
        LuckyDogTokenUnionManager.syncTokenToClipboard();
    }

    /**
     * Wraps the host listener in a token-union callback. A null listener is ignored, and each call
     * registers a new wrapper object.
     */
    private void handleTokenListener(final IDogTokenListener listener) {
        LuckyDogLogger.i(TAG, "handleTokenListener is called; listener == null? " + (listener == null));
        if (listener == null) {
            return;
        }
        LuckyDogTokenUnionManager.registerCallback(new com.bytedance.ug.sdk.luckydog.tokenunion.api.ITokenUnionCallback() {

            @Override
            public void onTokenSuccess(boolean isFirst) {
                LuckyDogLogger.i(TAG, "handleTokenListener onTokenSuccess() isFirst = " + isFirst);
                if (listener != null) {
                    LuckyDogLogger.i(TAG, "handleTokenListener onTokenSuccess() 执行回调 isFirst = " + isFirst);
                    listener.onTokenSuccess(isFirst);
                }
            }

            @Override
            public void onCommonPramsFirstSuccess() {
                LuckyDogLogger.i(TAG, "handleTokenListener onCommonPramsFirstSuccess() 回调");
                if (listener != null) {
                    LuckyDogLogger.i(TAG, "handleTokenListener onCommonPramsFirstSuccess() 执行回调给宿主");
                    listener.onCommonPramsFirstSuccess();
                }
            }

            @Override
            public void onUpdateCommonPrams() {
                LuckyDogLogger.i(TAG, "handleTokenListener onUpdateCommonPrams()");
                if (listener != null) {
                    LuckyDogLogger.i(TAG, "handleTokenListener onUpdateCommonPrams() 执行回调给宿组");
                    listener.onUpdateCommonPrams();
                }
            }

            @Override
            public void onSettingsStatusCallback(boolean isEnable, JSONObject extra) {
                LuckyDogLogger.i(TAG, "handleTokenListener onSettingsStatusCallback() isEnable = " + isEnable);
                if (listener != null) {
                    LuckyDogLogger.i(TAG, "handleTokenListener onSettingsStatusCallback() 执行回调给宿组");
                    listener.onSettingsStatusCallback(isEnable, extra);
                }
            }
        });
    }

    /**
     * Order matters: the flag is marked, the settings are stored, any parked init runs against the
     * stored values, and only then does the token-union manager receive the same JSON.
     */
    @Override
    public void updateSettings(JSONObject settings) {
        LuckyDogLogger.i(TAG, "updateSettings is called");
        LuckyDogMonitor.logEvent(TAG, "updateSettings()", 1, "");
        // compareAndSet leaves the flag true once set; initWithCallBack reads it to skip the
        // default seeding.
        mSdkUpdatedSettings.compareAndSet(false, true);
        LuckyDogSettingsStore.updateSettings(settings);
        if (mAppSettingsUpdateCallback != null) {
            //有等待中的回调
            LuckyDogLogger.i(TAG, "updateSettings, callback.onUpdate is called");
            mAppSettingsUpdateCallback.onAppSettingsUpdate();
            // Cleared after the call so the deferred init runs once. If innerInit throws, the
            // field stays set and the next update retries it.
            mAppSettingsUpdateCallback = null;
        }
        // When the parked init ran just above, this instance is already registered as a token
        // callback before the manager sees these settings.
        LuckyDogTokenUnionManager.updateSettings(settings);
    }


    /**
     * Synchronized so concurrent triggers from initWithCallBack and the deferred callback cannot
     * run setup twice. Returning early while the settings switch is off leaves mSdkInit false, so
     * a later initWithCallBack can try again.
     */
    private synchronized void innerInit(Application application, LuckyDogConfig config, final ILuckyDogSDKInitCallback iSDKInitCallback) {

        LuckyDogLogger.i(TAG, "innerInit() called with: application = [" + application + "], config = [" + config + "], iActivitySDKInitCallback = [" + iSDKInitCallback + "]");

        LuckyDogSettingsConfig.getInstance().load();
        if (!LuckyDogSettingsConfig.getInstance().isEnabled() || mSdkInit.get()) {
            return;
        }

        // Must come first: later steps read its context, device id and app id.
        ConfigManager.getInstance().init(application, config);

        // The container service is optional; without it the bridges are not pushed there, though
        // getXBridge still returns them.
        IContainerService containerService = UgServiceMgr.get(IContainerService.class);
        if (containerService != null) {
            containerService.registerXBridges(JsBridgeRegister.INSTANCE.getBridgeMethodClasses());
        }
        LuckyDogCommonInit.init();
        ServiceFactory.addInterceptors();
        LuckyDogSettingsUpdater.init(ConfigManager.getInstance().getContext());
        LuckyDogSettingsUpdater.addListener(new LuckyDogSettingsListener(), true);
        LuckyDogLifecycleHelper.getInstance().register(ConfigManager.getInstance().getContext());
        // Makes the onTokenSuccess, onCommonPramsFirstSuccess and onUpdateCommonPrams handlers
        // below receive token-union events.
        LuckyDogTokenUnionManager.registerCallback(this);
        LuckyDogTabController.getInstance().init();

        LuckyDogTaskManager.init();


        // With a known device id the settings refresh starts now. Otherwise it waits for
        // ConfigUpdateManager, and onDeviceIdUpdateInner keeps it to a single run.
        String deviceId = ConfigManager.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            LuckyDogLogger.i(TAG, "onConfigUpdate from ConfigUpdateManager");
            ConfigUpdateManager.getInstance().init(new ConfigUpdateManager.ICallback() {
                @Override
                public void onConfigUpdate(String deviceId) {
                    onDeviceIdUpdateInner(deviceId);
                }
            });
        } else {
            LuckyDogLogger.i(TAG, "onConfigUpdate from self");
            onDeviceIdUpdateInner(deviceId);
        }

        ConfigManager.getInstance().reportInitEvent(ConfigManager.getInstance().getAppId(), "luckydog_init");
        LuckyDogLogger.i(TAG, "SDK init 正常执行完毕");
        // Set after the core setup and before handlePending, so replayed calls pass
        // checkSDKInitOrEnable instead of being queued again.
        mSdkInit.set(true);
        
        UgServiceMgr.set(ILuckyDogService.class, new LuckyDogServiceImpl());
        
        handlePending();
        LuckyDogWindowManager.init();
        LuckyDogWindowManager.registerDefaults();
        LuckyDogWindowManager.startCheck();
        // Reported last, after the window manager has started checking.
        if (iSDKInitCallback != null) {
            iSDKInitCallback.onInitFinish(config);
        }
        LuckyDogLogger.i(TAG, "api_version_code is " + LuckyDogApiUtil.getLuckyDogApiVersionCode());
        LuckyDogLogger.i(TAG, "sdk_version_code is " + LuckyDogVersion.getVersionCode());
    }

    /**
     * Replays calls stored before initialization in a fixed order: timer start, consumed duration,
     * schema, privacy consent, tab observer, token listener, low-update dialog. The start-timer
     * and duration replays both read the single scene from getPendingTimeScene.
     */
    private void handlePending() {
        LuckyDogLogger.i(TAG, "handlePending() called");
        if (LuckyDogSDKApiManager.getInstance().isPendingStartTimer()) {
            startTimer(LuckyDogSDKApiManager.getInstance().getPendingTimeScene());
            // Cleared after replay; by now startTimer passes the init gate, so it cannot queue
            // itself again.
            LuckyDogSDKApiManager.getInstance().setPendingStartTimer(false, null);
        }
        int pendingTimerDuration = LuckyDogSDKApiManager.getInstance().getPendingTimerDuration();
        // Zero or a negative value means nothing is pending, so a duration of 0 queued before init
        // is never replayed.
        if (pendingTimerDuration > 0) {
            setConsumeDuration(LuckyDogSDKApiManager.getInstance().getPendingTimeScene(), pendingTimerDuration);
            LuckyDogSDKApiManager.getInstance().setPendingTimerDuration(null, 0);
        }
        String schema = LuckyDogSDKApiManager.getInstance().getPendingSchema();
        if (!TextUtils.isEmpty(schema)) {
            LuckyDogLogger.i(TAG, "handlePending() openSchema()");
            openSchema(ConfigManager.getInstance().getContext(), schema);
            // Reset to the empty string, which TextUtils.isEmpty treats as nothing pending.
            LuckyDogSDKApiManager.getInstance().setPendingSchema("");
        }
        if (LuckyDogSDKApiManager.getInstance().isPendingPrivacyOk()) {
            // The flag is cleared before the replay.
            LuckyDogSDKApiManager.getInstance().setPendingPrivacyOk(false);
            onPrivacyOk();
        }
        ILuckyDogTabStatusObserver pendingTabObserver = LuckyDogSDKApiManager.getInstance().getPendingTabObserver();
        if (pendingTabObserver != null) {
            LuckyDogLogger.i(TAG, "handlePending() 添加pendingTabObserver");
            addTabStatusObserver(pendingTabObserver);
            LuckyDogSDKApiManager.getInstance().setPendingTabObserver(null);
        }
        IDogTokenListener pendingTokenListener = LuckyDogSDKApiManager.getInstance().getPendingTokenListener();
        // Registered through the same path addTokenInitListener uses.
        if (pendingTokenListener != null) {
            LuckyDogLogger.i(TAG, "handlePending() 添加pendingTokenListener");
            handleTokenListener(pendingTokenListener);
        }

        if (LuckyDogSDKApiManager.getInstance().isPendingLowUpdate()) {
            LuckyDogSDKApiManager.getInstance().setPendingLowUpdate(false);
            showLowUpdateDialog();
        }
    }

    /**
     * Before initialization the schema is stored as pending. In teen mode it is dropped without
     * queuing. A host equal to "luckydog" goes through task validation and the schema handler; any
     * other host goes to the host app's opener.
     */
    @Override
    public void openSchema(Context ctx, String schema) {
        LuckyDogLogger.i(TAG, "openSchema(), aid = " + ConfigManager.getInstance().getAppId() + ", schema = " + schema);
        LuckyDogMonitor.logEvent(TAG, "openSchema()", 1, "");
        if (!checkSDKInitOrEnable(false)) {
            LuckyDogLogger.i(TAG, "openSchema(), mSdkInit or mSdkEnable is false!");
            LuckyDogSDKApiManager.getInstance().setPendingSchema(schema);
            return;
        }

        // checkForbidden returns true when the call may proceed; false means teen mode is on.
        if (!checkForbidden()) {
            LuckyDogLogger.i(TAG, "openSchema() called; but is forbidden");
            return;
        }
        if (isLuckyDogSchema(schema)) {
            // Schemas that fail task validation are ignored without any log.
            if (LuckyDogTaskManager.isSchemaValid(schema)) {
                LuckyDogSchemaHandler.getInstance().dispatch(schema);
                LuckyDogTaskManager.handleSchema(schema);
                LuckyDogMonitor.logError(TAG, "openSchema()", schema);
            }
        } else {
            LuckyDogLogger.i(TAG, "openSchema() called; but host is not luckydog");
            ConfigManager.getInstance().openHostSchema(ConfigManager.getInstance().getContext(), schema);
        }
    }

    /**
     * Exact, case-sensitive host match. A null or unparsable schema throws inside the try, is
     * logged, and yields false; a string without a host yields null, which also yields false.
     */
    @Override
    public boolean isLuckyDogSchema(String schema) {
        try {
            LuckyDogLogger.i(TAG, "isLuckyDogSchema(), aid = "
                    + ConfigManager.getInstance().getAppId() + ", schema = " + schema);
            Uri uri = Uri.parse(schema);
            if ("luckydog".equals(uri.getHost())) {
                return true;
            }
        } catch (Throwable e) {
            LuckyDogLogger.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Before initialization the consent is kept as a pending flag for handlePending. After it, the
     * task timer starts unless teen mode is on.
     */
    @Override
    public void onPrivacyOk() {
        LuckyDogLogger.i(TAG, "onPrivacyOk() is called");
        LuckyDogMonitor.logEvent(TAG, "onPrivacyOk()", 1, "");
        if (!checkSDKInitOrEnable(false)) {
            LuckyDogSDKApiManager.getInstance().setPendingPrivacyOk(true);
            return;
        }
        if (checkForbidden()) {
            LuckyDogTaskManager.startTimer();
        }
    }

    /**
     * Not queued: data arriving before initialization is discarded, and with checkDebug set a
     * debug build reports the early call.
     */
    @Override
    public void onSyncDataUpdate(WindowData data) {
        LuckyDogLogger.i(TAG, "onSyncDataUpdate() is called, data is " + data);
        LuckyDogMonitor.logEvent(TAG, "onSyncDataUpdate()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        if (checkForbidden()) {
            LuckyDogWindowManager.updateSyncData(data);
        }
    }

    /**
     * Uses the same two conditions as checkSDKInitOrEnable but without its logging or teen-mode
     * check. Returns false when not ready, otherwise the shake manager's result.
     */
    @Override
    public boolean addShakeListener(String scene, int priority, IShakeListener listener) {
        if (mSdkInit.get() && LuckyDogSettingsConfig.getInstance().isEnabled()) {
            return LuckyDogShakeManager.getInstance().addListener(scene, priority, listener);
        } else {
            LuckyDogLogger.i(TAG, "addShakeListener is called, but sdk hadn't init");
        }
        return false;
    }

    @Override
    public void removeShakeListener(String scene) {
        if (mSdkInit.get() && LuckyDogSettingsConfig.getInstance().isEnabled()) {
            LuckyDogShakeManager.getInstance().removeListener(scene);
        } else {
            LuckyDogLogger.i(TAG, "removeShakeListener is called, but sdk hadn't init");
        }
    }

    /**
     * Before initialization the observer goes into the pending slot, which handlePending reads
     * once.
     */
    @Override
    public void addTabStatusObserver(ILuckyDogTabStatusObserver observer) {
        if (mSdkInit.get() && LuckyDogSettingsConfig.getInstance().isEnabled()) {
            LuckyDogTabStatusManager.getInstance().addObserver(observer);
        } else {
            LuckyDogLogger.i(TAG, "addTabStatusObserver is called, but sdk hadn't init, 设置pendingObserver");

            LuckyDogSDKApiManager.getInstance().setPendingTabObserver(observer);
        }
    }

    /**
     * Before initialization it does nothing, including to an observer held as pending.
     */
    @Override
    public void removeAllTabStatusObserver() {
        if (mSdkInit.get() && LuckyDogSettingsConfig.getInstance().isEnabled()) {
            LuckyDogTabStatusManager.getInstance().removeAllObservers();
        } else {
            LuckyDogLogger.i(TAG, "removeAllTabStatusObserver is called, but sdk hadn't init");
        }
    }


    @Override
    public void showLowUpdateDialog() {
        LuckyDogWindowManager.showLowUpdateDialog();
    }

    /**
     * Synchronized and guarded by mIsInitDidData, so the refresh runs at most once. An empty id
     * returns without setting the flag, so a later non-empty id can still trigger it. The config
     * cache is cleared first, then an update is requested with 3 when the stored policy is
     * enabled, otherwise 1.
     */
    private synchronized void onDeviceIdUpdateInner(String did) {
        LuckyDogLogger.i(TAG, "onDeviceIdUpdateInner() called with: did = [" + did + "]");
        LuckyDogMonitor.logEvent(TAG, "onDeviceIdUpdateInner()", 1, "");
        if (mIsInitDidData.get()) {
            LuckyDogLogger.i(TAG, "onDeviceIdUpdateInner() called, misInitDidData is true, return");
            return;
        }
        if (TextUtils.isEmpty(did)) {
            LuckyDogLogger.i(TAG, "onDeviceIdUpdateInner() called, did is empty, return");
            return;
        }
        mIsInitDidData.set(true);

        LuckyDogConfigCache.getInstance().clear();
        if (LuckyDogSettingsStore.isPolicyEnabled()) {
            LuckyDogSettingsUpdater.requestUpdate(3);
        } else {
            LuckyDogSettingsUpdater.requestUpdate(1);
        }
    }

    /**
     * Token-union callback for this instance: stops the task timer and starts the sensor manager.
     */
    @Override
    public void onTokenSuccess(boolean isFirst) {
        LuckyDogLogger.i(TAG, "onTokenSuccess() on call; isFirst = " + isFirst);
        LuckyDogMonitor.logEvent(TAG, "onTokenSuccess()", 1, "");
        LuckyDogTaskManager.stopTimer();
        LuckyDogSensorManager.getInstance().start();
    }

    /**
     * Posts a DialogPlaceholder on the event bus when common params first succeed.
     */
    @Override
    public void onCommonPramsFirstSuccess() {
        LuckyDogLogger.i(TAG, "onCommonPramsFirstSuccess() on call");
        LuckyDogEventBus.post(new DialogPlaceholder());
    }

    /**
     * Requests a settings update with 0 whenever common params change.
     */
    @Override
    public void onUpdateCommonPrams() {
        LuckyDogLogger.i(TAG, "onAccountRefreshFinish() on call");
        LuckyDogSettingsUpdater.requestUpdate(0);
    }

    /**
     * Only logs; the flag and extras are not acted on here.
     */
    @Override
    public void onSettingsStatusCallback(boolean isEnable, JSONObject extra) {
        LuckyDogLogger.i(TAG, "onSettingsStatusCallback() on call isEnable = " + isEnable + ", extra = " + extra);
    }

    /**
     * Before initialization the scene is queued for handlePending. Afterwards the event is
     * reported only when teen mode is off, and is dropped otherwise.
     */
    @Override
    public void startTimer(String sceneId) {
        LuckyDogLogger.i(TAG, "startTimer is called, sceneId = " + sceneId);
        LuckyDogMonitor.logEvent(TAG, "startTimer()", 1, "");
        if (!checkSDKInitOrEnable(false)) {
            LuckyDogSDKApiManager.getInstance().setPendingStartTimer(true, sceneId);
            return;
        }
        if (checkForbidden()) {
            LuckyDogTaskManager.reportEvent(sceneId);
        }
    }

    /**
     * Queued before initialization; handlePending replays only durations above zero. For example,
     * setConsumeDuration("s", 0) before init is stored and then skipped.
     */
    @Override
    public void setConsumeDuration(String sceneId, int durationSec) {
        LuckyDogLogger.i(TAG, "setConsumeDuration is called, sceneId = " + sceneId + ",durationSec = " + durationSec);
        LuckyDogMonitor.logEvent(TAG, "setConsumeDuration()", 1, "");
        if (!checkSDKInitOrEnable(false)) {
            LuckyDogSDKApiManager.getInstance().setPendingTimerDuration(sceneId, durationSec);
            return;
        }
        if (checkForbidden()) {
            LuckyDogTaskManager.reportEventValue(sceneId, durationSec);
        }
    }

    /**
     * The pending start is cleared before the gate, so a start queued and then stopped before
     * initialization is never replayed. There is no teen-mode check here.
     */
    @Override
    public void stopTimer(String sceneId) {
        LuckyDogLogger.i(TAG, "stopTimer is called, sceneId = " + sceneId);
        LuckyDogMonitor.logEvent(TAG, "stopTimer()", 1, "");
        LuckyDogSDKApiManager.getInstance().setPendingStartTimer(false, sceneId);
        if (!checkSDKInitOrEnable(false)) {
            return;
        }

        LuckyDogTaskManager.finishEvent(sceneId);
    }

    /**
     * Not gated; bridges can be attached before initialization.
     */
    @Override
    public void registerBridgeV3(WebView webView, Lifecycle lifecycle) {
        JsBridgeRegister.INSTANCE.registerBridges(webView, lifecycle);
        LuckyDogMonitor.logEvent(TAG, "registerBridgeV3()", 1, "");
    }

    @Override
    public List<Class<? extends XBridgeMethod>> getXBridge() {
        LuckyDogMonitor.logEvent(TAG, "getXBridge()", 1, "");
        return JsBridgeRegister.INSTANCE.getBridgeMethodClasses();
    }

    /**
     * Returns 0 when not initialized or switched off, so callers must treat 0 as no server time.
     */
    @Override
    public long getServerTime() {
        LuckyDogLogger.i(TAG, "getServerTime is called");
        if (!checkSDKInitOrEnable(true)) {
            return 0;
        }
        return TimeManager.getInstance().getCurrentTimeStamp2();
    }


    /**
     * Dropped, not queued, when the SDK is not ready.
     */
    @Override
    public void registerServerTimeListener(IServiceTimeListener listener) {
        if (mSdkInit.get() && LuckyDogSettingsConfig.getInstance().isEnabled()) {
            TimeManager.getInstance().setTimeListener(listener);
        } else {
            LuckyDogLogger.i(TAG, "registerServerTimeListener is called, but sdk hadn't init");
        }
    }

    /**
     * Ignored before initialization, because innerInit reads the id itself. After the first
     * accepted id, later ids are ignored through mIsInitDidData.
     */
    @Override
    public void onDeviceIdUpdate(String deviceId) {
        LuckyDogLogger.i(TAG, "onDeviceIdUpdate is called, did = " + deviceId);
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        onDeviceIdUpdateInner(deviceId);
    }

    /**
     * Forwards login state to the token-union manager only when the SDK is ready.
     */
    @Override
    public void onAccountRefresh(boolean isLogin) {
        LuckyDogLogger.i(TAG, "onAccountRefresh is called, isLogin is " + isLogin);
        LuckyDogMonitor.logEvent(TAG, "onAccountRefresh()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        LuckyDogTokenUnionManager.handleAccountRefresh(isLogin);
    }

    @Override
    public void onAccountBindUpdate() {
        LuckyDogLogger.i(TAG, "onAccountBindUpdate is called");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        LuckyDogTokenUnionManager.handleAccountBind();
    }

    /**
     * A teen-mode change triggers a settings refresh with 0; checkForbidden reads the mode on
     * later calls.
     */
    @Override
    public void onTeenModeRefresh(boolean isTeenMode) {
        LuckyDogLogger.i(TAG, "onTeenModeRefresh is called, isTeenMode is " + isTeenMode);
        LuckyDogMonitor.logEvent(TAG, "onTeenModeRefresh()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        LuckyDogSettingsUpdater.requestUpdate(0);
    }

    /**
     * Returns the url unchanged when the SDK is not ready.
     */
    @Override
    public String addCommonParams(String url) {
        LuckyDogLogger.i(TAG, "addCommonParams is called, url is " + url);
        LuckyDogMonitor.logEvent(TAG, "addCommonParams()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return url;
        }
        return NetworkManager.getInstance().appendCommonParams(url);
    }

    @Override
    public void putCommonParams(Map<String, String> fieldMap) {
        LuckyDogLogger.i(TAG, "putCommonParams is called, fieldMap is " + fieldMap);
        LuckyDogMonitor.logEvent(TAG, "putCommonParams()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        NetworkManager.getInstance().putCommonParams(fieldMap);
    }

    /**
     * Returns null when not ready, so callers must handle a null map.
     */
    @Override
    public Map<String, String> getSDKCommonParams() {
        LuckyDogLogger.i(TAG, "getSDKCommonParams is called");
        if (!checkSDKInitOrEnable(true)) {
            return null;
        }
        return NetworkManager.getInstance().getCommonParams();
    }

    /**
     * Dropped when not ready or in teen mode.
     */
    @Override
    public void tryShowDialog(boolean isDelayShow) {
        LuckyDogLogger.i(TAG, "tryShowDialog is called, isDelayShow is " + isDelayShow);
        LuckyDogMonitor.logEvent(TAG, "tryShowDialog()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        if (checkForbidden()) {
            LuckyDogWindowManager.showDialog(isDelayShow);
        }
    }

    @Override
    public void tryShowNotification() {
        LuckyDogLogger.i(TAG, "tryShowNotification is called");
        LuckyDogMonitor.logEvent(TAG, "tryShowNotification()", 1, "");
        if (!checkSDKInitOrEnable(true)) {
            return;
        }
        if (checkForbidden()) {
            LuckyDogWindowManager.showNotification();
        }
    }

    @Override
    public String getSDKVersionName() {
        return LuckyDogVersion.getVersionName();
    }

    @Override
    public int getSDKVersionCode() {
        return LuckyDogVersion.getVersionCode();
    }


    @Override
    public boolean isSDKInited() {
        return mSdkInit.get();
    }

    /**
     * Returns "" when not ready, when no table exists for the id, or when Gson serialization
     * throws; otherwise the model as JSON.
     */
    @Override
    public String getTimeTable(String activityId) {
        LuckyDogLogger.i(TAG, "getTimeTable is called, activityId is " + activityId);
        if (!checkSDKInitOrEnable(true)) {
            return "";
        }

        String result = "";

        TimeTableModel timeTableModel = SettingsAccessor.getActivityTimeTable(activityId);
        if (timeTableModel != null) {
            try {
                result = new Gson().toJson(timeTableModel);
            } catch (Throwable t) {
                LuckyDogLogger.w(TAG, t.getMessage());
            }
        }
        return result;
    }

    /**
     * Not gated; goes straight to the host opener.
     */
    @Override
    public boolean openHostSchema(final Context ctx, String schema) {
        return ConfigManager.getInstance().openHostSchema(ctx, schema);
    }

    /**
     * Posts any object to the event bus without a gate.
     */
    @Override
    public void sendEvent(Object event) {
        LuckyDogEventBus.post(event);
    }

    /**
     * 是否处于开放状态（根据开关和初始化状态来判定）
     *
     * @return opened status.
     */
    private boolean checkSDKInitOrEnable(boolean checkDebug) {
        // True only when init has finished and the settings switch is on.
        if (mSdkInit.get() && LuckyDogSettingsConfig.getInstance().isEnabled()) {
            return true;
        }
        LuckyDogLogger.i(TAG, "checkSDKInitOrEnable(), mSdkInit or mSdkEnable is false!");
        // In debug builds with a context, reports the calling API: stack frame 1 is this method's
        // caller, so a call from getServerTime reports "getServerTime".
        if (checkDebug && LuckyDogSDKApiManager.getInstance().isDebug() && ConfigManager.getInstance().getContext() != null) {
            LuckyDogMonitor.logError(TAG, "checkSDKInitOrEnable()", -1, "LuckyDog没初始化或开关关闭时，调用了" + new Throwable().getStackTrace()[1].getMethodName());

        }
        return false;
    }

    /**
     * 检查以下两个状态：
     * 1.反作弊状态，
     * 2.青少年模式
     *
     * @return forbidden status
     */
    private boolean checkForbidden() {
        // Teen mode is the only condition checked; true means the call may proceed.
        if (ConfigManager.getInstance().isTeenModeEnabled()) {
            LuckyDogLogger.i(TAG, "checkForbidden() is false");
            // Frame 1 names the public method that was blocked.
            if (LuckyDogSDKApiManager.getInstance().isDebug() && ConfigManager.getInstance().getContext() != null) {
                LuckyDogMonitor.logError(TAG, "checkForbidden()", -1, new Throwable().getStackTrace()[1].getMethodName() + "被调用，但命中反作弊或青少年模式");
            }
            return false;
        }
        return true;
    }

    /**
     * Single-method hook that postpones innerInit until updateSettings supplies settings.
     */
    private interface IAppSettingsUpdateCallback {
        void onAppSettingsUpdate();
    }


}
