/*
 * Single place where token union code finds the host and its settings. Host capabilities are not
 * stored here but read on each call from DataUnionManager's config, so the host counts as present
 * only after DataUnionManager.init. Settings pushed through updateSettings fill the passport
 * config and the intercept path lists. Work given to execute before the host exists waits in a
 * queue until DataUnionManager.init calls runPendingTasks.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.config;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.EventCallback;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenDataHelper;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * token union 的配置：主端能力(DataUnionConfig)与 settings 里的 luckyunion_account_sdk
 */
public class TokenUnionConfig {

    private static final String TAG = "TokenUnionConfig";

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built object.
     */
    private static volatile TokenUnionConfig sInstance;

    private volatile String configStr = "";
    private volatile TokenConfig tokenConfig;
    /**
     * Both lists start empty, which keeps intercepting off until settings supply a white list.
     */
    private volatile Set<String> interceptWhiteList = Collections.emptySet();
    private volatile Set<String> interceptBlackList = Collections.emptySet();
    // tasks handed to execute() before the host is set; they run once DataUnionManager is initialised
    private final List<Runnable> pendingTasks = new ArrayList<>();

    public static TokenUnionConfig getInstance() {
        if (sInstance == null) {
            synchronized (TokenUnionConfig.class) {
                if (sInstance == null) {
                    sInstance = new TokenUnionConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * 主端配置 (DataUnionManager.init) 是否已设置
     */
    public boolean isInitialized() {
        return getHost() != null;
    }

    /**
     * Intercepting needs the host and a path white list from the settings.
     */
    public boolean isInterceptEnabled() {
        return isInitialized() && !interceptWhiteList.isEmpty();
    }

    public AppHost getHost() {
        DataUnionConfig config = DataUnionManager.getInstance().getConfig();
        return config == null ? null : config.getHost();
    }

    /**
     * Without a host the URL is returned unchanged; otherwise the host adds its common parameters.
     */
    public String formatUrl(String url, boolean hashAddAppId) {
        AppHost host = getHost();
        return host == null ? url : host.addCommonParams(url, hashAddAppId);
    }

    /**
     * Returns null when DataUnionManager has no config or the config has no EventCallback; isLogin
     * is passed as the prepare flag.
     */
    public Pair<String, String> getRequestHeader(boolean isLogin) {
        DataUnionConfig config = DataUnionManager.getInstance().getConfig();
        EventCallback callback = config == null ? null : config.getCallback();
        return callback == null ? null : callback.getRequestTagHeader(isLogin);
    }

    public Pair<String, String> getAuthPair(boolean isLogin) {
        return getRequestHeader(isLogin);
    }

    public Set<String> getInterceptWhiteList() {
        return interceptWhiteList;
    }

    public Set<String> getInterceptBlackList() {
        return interceptBlackList;
    }

    public TokenConfig getTokenConfig() {
        return tokenConfig;
    }

    public String getConfigStr() {
        return configStr;
    }

    public CommonConfig getCommonConfig() {
        DataUnionConfig config = DataUnionManager.getInstance().getConfig();
        return config == null ? null : config.getCommonConfig();
    }

    /**
     * With no host yet the task is queued instead of run, so it is neither lost nor run on the
     * caller's thread.
     */
    public void execute(Runnable command) {
        AppHost host = getHost();
        if (host == null) {
            synchronized (pendingTasks) {
                pendingTasks.add(command);
            }
            return;
        }
        host.execute(command);
    }

    public void runPendingTasks() {
        List<Runnable> tasks;
        // The queue is copied and cleared under the lock, then the tasks run outside it, so
        // execute can take the lock again for any task it must queue back.
        synchronized (pendingTasks) {
            tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        // Goes through execute rather than the host directly: if the host is still missing, each
        // task returns to the queue in order.
        for (Runnable task : tasks) {
            execute(task);
        }
    }

    /**
     * Events are dropped while no host is configured.
     */
    public void onEvent(String event, JSONObject params) {
        AppHost host = getHost();
        if (host != null) {
            host.onAppLogEvent(event, params);
        }
    }

    /**
     * Takes the path lists and passport data from sdk_key_LuckyDog.luckyunion_account_sdk. A
     * settings object without them leaves the current values.
     */
    public void updateSettings(JSONObject settings) {
        String passportData = TokenDataHelper.getPassportData(settings);
        if (!TextUtils.isEmpty(passportData)) {
            // The raw passport text is kept in configStr whether or not Gson can parse it; on a
            // parse error tokenConfig keeps its earlier value.
            configStr = passportData;
            try {
                tokenConfig = new Gson().fromJson(passportData, TokenConfig.class);
            } catch (Throwable t) {
                TokenUnionLog.error(TAG, "updateSettings() " + t.getLocalizedMessage());
            }
        }
        String white = TokenDataHelper.getPathPrefixList(settings, false);
        if (!TextUtils.isEmpty(white)) {
            // Each list replaces the previous one as a whole; the white list is read with the flag
            // false and the black list with true.
            interceptWhiteList = TokenDataHelper.toStringSet(toList(white));
        }
        String black = TokenDataHelper.getPathPrefixList(settings, true);
        if (!TextUtils.isEmpty(black)) {
            interceptBlackList = TokenDataHelper.toStringSet(toList(black));
        }
    }

    /**
     * Reads each element as a string; a value that is not a JSON array is logged and gives an
     * empty list.
     */
    private static List<String> toList(String jsonArray) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Throwable t) {
            TokenUnionLog.error(TAG, "toList() " + t.getLocalizedMessage());
        }
        return list;
    }

    /**
     * 主端透传的通用配置
     */
    public static class CommonConfig {
    }
}
