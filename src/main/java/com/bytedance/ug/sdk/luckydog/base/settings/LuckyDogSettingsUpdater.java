package com.bytedance.ug.sdk.luckydog.base.settings;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.manager.EventReporter;
import com.bytedance.ug.sdk.luckydog.base.network.ApiResponse;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkExceptionUtil;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkManager;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkWrapper;
import com.bytedance.ug.sdk.luckydog.base.network.ServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the SDK's own settings from its server (one fetch at a time, off the caller's thread) and
 * holds them: the server settings model, the same as JSON (dog settings) and the device-kept local
 * settings with the last fetch.
 */
public class LuckyDogSettingsUpdater {
    private static final String TAG = "LuckyDogSettingsUpdater";
    /** Update status: a reply told of a newer settings version than the one held. */
    private static final int STATUS_OUTDATED = 2;

    private static final Gson GSON = new Gson();
    private static final List<LuckyDogSettingsListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final AtomicBoolean REQUESTING = new AtomicBoolean(false);
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "luckydog-settings");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile Context context;
    private static volatile LuckyDogLocalSettings localSettings;
    private static volatile LuckyDogServerSettings serverSettings = new LuckyDogServerSettings();
    private static volatile JSONObject dogSettings;
    private static ScheduledFuture<?> nextPoll;

    /**
     * Opens the device-kept settings and takes the last fetched ones from there; localSettings is
     * set only then, so a reader that sees it set also sees the kept settings.
     */
    public static synchronized void init(Context ctx) {
        if (ctx == null || localSettings != null) {
            return;
        }
        context = ctx;
        LuckyDogLocalSettings local = new LuckyDogLocalSettings(ctx);
        apply(local.getSettingsCache());
        localSettings = local;
    }

    /**
     * With notifyCached, a listener added when settings are already held hears them at once.
     */
    public static void addListener(LuckyDogSettingsListener listener, boolean notifyCached) {
        if (listener == null) {
            return;
        }
        LISTENERS.add(listener);
        if (notifyCached && dogSettings != null) {
            listener.onSettingsUpdate();
        }
    }

    public static void requestUpdate(final int scene) {
        if (localSettings == null) {
            LuckyDogLogger.i(TAG, "requestUpdate(" + scene + ") before init, ignored");
            return;
        }
        if (!REQUESTING.compareAndSet(false, true)) {
            LuckyDogLogger.i(TAG, "requestUpdate(" + scene + ") while a fetch runs, ignored");
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                fetch(scene);
            } finally {
                REQUESTING.set(false);
            }
        });
    }

    /**
     * One later fetch; it replaces the one scheduled before.
     */
    static synchronized void requestUpdateDelayed(final int scene, long delaySeconds) {
        if (nextPoll != null) {
            nextPoll.cancel(false);
        }
        nextPoll = EXECUTOR.schedule(() -> requestUpdate(scene), delaySeconds, TimeUnit.SECONDS);
    }

    private static void fetch(int scene) {
        boolean success = false;
        int code;
        try {
            Map<String, Object> body = new HashMap<>();
            body.put(ServiceFactory.SCENE_KEY, scene);
            body.put(ServiceFactory.SETTINGS_VERSION_EXPECTED_KEY, NetworkManager.getInstance().getRemoteSettingsVersion());
            List<Header> headers = new ArrayList<>();
            Header auth = NetworkWrapper.getAuthHeader(ConfigManager.getInstance().isLogin());
            if (auth != null) {
                headers.add(auth);
            }
            int support64bit = Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 1 : 0;
            SsResponse<ApiResponse<JsonObject>> response = ServiceFactory.createService(LuckyDogSettingApi.class)
                    .getSettings(body, support64bit, headers).execute();
            code = response.code();
            ApiResponse<JsonObject> reply = response.body();
            if (reply != null && reply.isSuccess() && reply.result != null) {
                String json = reply.result.toString();
                apply(json);
                localSettings.setSettingsCache(json);
                localSettings.setSettingsVersion(serverSettings.settingsVersion);
                success = true;
                LuckyDogLogger.i(TAG, "settings fetched, version " + serverSettings.settingsVersion);
            } else if (reply != null) {
                code = reply.errorCode;
            }
        } catch (Throwable t) {
            LuckyDogLogger.e(TAG, "settings fetch failed: " + t);
            code = NetworkExceptionUtil.toErrorCode(context, t);
        }
        EventReporter.reportSettingsRequest(success, code, scene);
        if (success) {
            for (LuckyDogSettingsListener listener : LISTENERS) {
                listener.onSettingsUpdate();
            }
        } else if (scene == LuckyDogSettingsListener.SCENE_POLL) {
            requestUpdateDelayed(scene, SettingsAccessor.getSettingsPollInterval());
        }
    }

    private static void apply(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dog = new JSONObject(json);
            LuckyDogServerSettings settings = GSON.fromJson(json, LuckyDogServerSettings.class);
            if (settings != null) {
                serverSettings = settings;
                dogSettings = dog;
            }
        } catch (JSONException | RuntimeException e) {
            LuckyDogLogger.e(TAG, "bad settings: " + e);
        }
    }

    /**
     * Never null: the device-kept settings, opened by the first reader if init hasn't run yet
     * (the token union reads them at the start), until the first fetch.
     */
    public static LuckyDogServerSettings getServerSettings() {
        if (localSettings == null) {
            init(ConfigManager.getInstance().getContext());
        }
        return serverSettings;
    }

    public static JSONObject getDogSettings() {
        return dogSettings;
    }

    /** Null before init. */
    public static LuckyDogLocalSettings getLocalSettings() {
        return localSettings;
    }

    /** The local settings, which hold the last fetch (settingsCache). */
    public static LuckyDogLocalSettings getSettingsLocalCache() {
        return localSettings;
    }

    public static int getSettingsVersion() {
        return serverSettings.settingsVersion;
    }

    public static int getLocalSettingsVersion() {
        LuckyDogLocalSettings local = localSettings;
        return local == null ? 0 : local.getSettingsVersion();
    }

    /**
     * A reply that tells of a newer settings version starts a fetch, unless one runs.
     */
    public static void setUpdateStatus(int status) {
        if (status == STATUS_OUTDATED && !REQUESTING.get()) {
            requestUpdate(STATUS_OUTDATED);
        }
    }
}
