/*
 * Holds process-wide network state for the SDK as a lazily created singleton: the remote settings
 * version learned from responses, per-path request times and a last sync time. Responses, whether
 * parsed by GsonResponseBodyConverter or given as raw JSON to handleResponseJson, go through
 * applyResponse. applyResponse stores the remote version and environment, and sets the settings
 * updater's status to 2 when the remote version is newer than the local one. The class also builds
 * the common query parameters added to URLs or maps, and checks whether activity ids have a
 * non-empty hash.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogLocalStorage;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogVersion;
import com.bytedance.ug.sdk.luckydog.base.utils.UrlUtils;
import com.bytedance.ug.sdk.luckydog.tokenunion.LuckyDogTokenUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.ActivityData;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.CommonParamsManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile NetworkManager instance;
    private long lastSyncTime;
    private Gson gson = new Gson();
    /**
     * Stays 0 until a response with data arrives; each later such response overwrites it.
     */
    private int remoteSettingsVersion = 0;
    private HashMap<String, Long> pathRequestTimes;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public int getRemoteSettingsVersion() {
        return this.remoteSettingsVersion;
    }

    public String getCachedSettings() {
        return LuckyDogLocalStorage.getActBase();
    }

    public String getCachedSettingsExtra() {
        return LuckyDogLocalStorage.getActData();
    }

    /**
     * A response without data keeps the previous remote version, but the comparison still runs
     * against it. Example: local 5, remote 7 sets status 2; local 7, remote 7 changes nothing; a
     * local version of 0 never triggers. Exceptions are printed and swallowed.
     */
    public synchronized void applyResponse(NetworkResponse networkResponse) {
        try {
            if (networkResponse.data != null) {
                this.remoteSettingsVersion = networkResponse.data.version;
                LuckyDogLocalStorage.setBdnEnv(networkResponse.data.bdnEnv);
            }
            int localSettingsVersion = LuckyDogSettingsUpdater.getLocalSettingsVersion();
            LuckyDogLogger.info(TAG, "LocalSettingVersion() is " + localSettingsVersion);
            if (localSettingsVersion > 0 && this.remoteSettingsVersion > localSettingsVersion) {
                LuckyDogSettingsUpdater.setUpdateStatus(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty body, a body that parses to null, and any exception from parsing or handling are
     * ignored, so a non-JSON response cannot fail the caller.
     */
    public void handleResponseJson(String responseBody, String requestUrl) {
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }
        try {
            NetworkResponse networkResponse = this.gson.fromJson(responseBody, NetworkResponse.class);
            if (networkResponse == null) {
                return;
            }
            applyResponse(networkResponse);
            handleErrorCode(networkResponse, requestUrl);
        } catch (Exception unused) {
        }
    }

    private void handleErrorCode(NetworkResponse networkResponse, String requestUrl) {
        if (networkResponse == null) {
            return;
        }
        LuckyDogLogger.debug(TAG, "handleErrorCode()");
        // Only error code 6 is stored; any other code leaves the stored device error code as it
        // was.
        if (networkResponse.errorCode == 6) {
            LuckyDogLocalStorage.setDeviceErrorCode(networkResponse.errorCode);
        }
    }

    private boolean isTargetPath(String requestUrl, String path) {
        boolean isTarget = false;
        LuckyDogLogger.debug(TAG, "isTargetPath() requestUrl = " + requestUrl + "; path = " + path);
        if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(requestUrl);
            if (uri != null && path.equals(uri.getPath())) {
                isTarget = true;
                LuckyDogLogger.debug(TAG, "handleErrorCode() isRes = " + isTarget);
            }
        }
        return isTarget;
    }

    public void recordPathRequestTime(String path) {
        LuckyDogLogger.info(TAG, "savePathReqTime() called with: path = [" + path + "]");
        if (this.pathRequestTimes == null) {
            this.pathRequestTimes = new HashMap<>();
        }
        // A repeated path overwrites its earlier time; times come from TimeManager rather than the
        // device clock.
        this.pathRequestTimes.put(path, Long.valueOf(TimeManager.getInstance().getCurrentTimeStamp()));
    }

    /**
     * Returns 0 for a path that was never recorded.
     */
    public long getPathRequestTime(String path) {
        if (this.pathRequestTimes == null) {
            this.pathRequestTimes = new HashMap<>();
        }
        Long requestTime = this.pathRequestTimes.get(path);
        if (requestTime == null) {
            return 0L;
        }
        return requestTime.longValue();
    }

    public String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        if (sb.toString().indexOf(63) < 0) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        // LinkedHashMap keeps insertion order, so union params come first and the two version
        // params last. If a union param uses one of those keys, the version value replaces it but
        // keeps the earlier position.
        Map params = new LinkedHashMap();
        LuckyDogTokenUnionManager.addUnionParams(params);
        params.put("luckydog_sdk_version", LuckyDogVersion.getVersion());
        params.put("luckydog_settings_version", String.valueOf(LuckyDogSettingsUpdater.getLocalSettingsVersion()));
        ArrayList pairs = new ArrayList();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            pairs.add(new Pair(entry.getKey(), entry.getValue()));
        }
        sb.append(UrlUtils.encodeParams(pairs, "UTF-8"));
        return sb.toString();
    }

    /**
     * Writes into the caller's map. When params is null, the values go into a local map that the
     * caller never sees.
     */
    public void putCommonParams(Map<String, String> params) {
        LuckyDogLogger.info(TAG, "putCommonParams called");
        if (params == null) {
            params = new HashMap<>();
        }
        LuckyDogTokenUnionManager.addUnionParams(params);
        params.put("luckydog_sdk_version", LuckyDogVersion.getVersion());
        params.put("luckydog_settings_version", String.valueOf(LuckyDogSettingsUpdater.getLocalSettingsVersion()));
    }

    public Map<String, String> getCommonParams() {
        LuckyDogLogger.info(TAG, "getCommonParams called");
        HashMap params = new HashMap();
        putCommonParams(params);
        return params;
    }

    /**
     * A null or empty list counts as available; otherwise each id must pass isPathAvailable, and
     * the first failure returns false.
     */
    public boolean checkPathsAvailable(List<String> activityIds) {
        if (activityIds != null && activityIds.size() > 0) {
            for (String activityId : activityIds) {
                if (!isPathAvailable(activityId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An empty id is available. Otherwise the first ActivityInfo with a matching id decides, and
     * it is available only when its actHash is non-empty. With no match, or no activity infos at
     * all, the id is unavailable.
     */
    public boolean isPathAvailable(String activityId) {
        if (TextUtils.isEmpty(activityId)) {
            return true;
        }
        List<ActivityData.ActivityInfo> activityInfos = CommonParamsManager.getInstance().getActivityInfos();
        if (activityInfos != null && activityInfos.size() > 0) {
            for (ActivityData.ActivityInfo activityInfo : activityInfos) {
                if (activityInfo != null && activityId.equals(activityInfo.activityId)) {
                    return !TextUtils.isEmpty(activityInfo.actHash);
                }
            }
            return false;
        }
        return false;
    }

    public String getUnionToken(String activityId) {
        return LuckyDogTokenUnionManager.getUnionToken(activityId);
    }
}
