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

/**
 * Process-wide singleton that holds the remote settings version, per-path request times and the
 * common query parameters.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static volatile NetworkManager instance;
    private long lastSyncTime;
    private Gson gson = new Gson();
    private int remoteSettingsVersion = 0;
    private HashMap<String, Long> pathRequestTimes;

    private NetworkManager() {
    }

    /**
     * Double-checked locking. The volatile field keeps a partly built instance from being seen by
     * other threads.
     */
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

    public void setLastSyncTime(long j) {
        this.lastSyncTime = j;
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
     * A response without data keeps the previously stored remote version. An update status is set
     * only when a local version exists (greater than 0) and the remote one is newer. Any exception
     * is swallowed.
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
     * Empty bodies, bodies that are not JSON, and bodies that parse to null are ignored without
     * error.
     */
    public void handleResponseJson(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            NetworkResponse networkResponse = (NetworkResponse) this.gson.fromJson(str, NetworkResponse.class);
            if (networkResponse == null) {
                return;
            }
            applyResponse(networkResponse);
            handleErrorCode(networkResponse, str2);
        } catch (Exception unused) {
        }
    }

    private void handleErrorCode(NetworkResponse networkResponse, String str) {
        if (networkResponse == null) {
            return;
        }
        LuckyDogLogger.debug(TAG, "handleErrorCode()");
        if (networkResponse.errorCode == 6) {
            LuckyDogLocalStorage.setDeviceErrorCode(networkResponse.errorCode);
        }
    }

    /**
     * Compares only the path component of the URL, so host and query do not affect the match.
     */
    private boolean isTargetPath(String str, String str2) {
        boolean z = false;
        LuckyDogLogger.debug(TAG, "isTargetPath() requestUrl = " + str + "; path = " + str2);
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            Uri parse = Uri.parse(str);
            if (parse != null && str2.equals(parse.getPath())) {
                z = true;
                LuckyDogLogger.debug(TAG, "handleErrorCode() isRes = " + z);
            }
        }
        return z;
    }

    public void recordPathRequestTime(String str) {
        LuckyDogLogger.info(TAG, "savePathReqTime() called with: path = [" + str + "]");
        if (this.pathRequestTimes == null) {
            this.pathRequestTimes = new HashMap<>();
        }
        // The time comes from TimeManager, not the device clock.
        this.pathRequestTimes.put(str, Long.valueOf(TimeManager.getInstance().getCurrentTimeStamp()));
    }

    /**
     * Returns 0 for a path that was never recorded.
     */
    public long getPathRequestTime(String str) {
        if (this.pathRequestTimes == null) {
            this.pathRequestTimes = new HashMap<>();
        }
        Long l = this.pathRequestTimes.get(str);
        if (l == null) {
            return 0L;
        }
        return l.longValue();
    }

    public String appendCommonParams(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str);
        // 63 is '?'. Example: "/a" becomes "/a?luckydog_sdk_version=…", while "/a?x=1" becomes
        // "/a?x=1&luckydog_sdk_version=…".
        if (sb.toString().indexOf(63) < 0) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        // LinkedHashMap keeps insertion order, so the union params come first, followed by the two
        // version parameters.
        Map linkedHashMap = new LinkedHashMap();
        LuckyDogTokenUnionManager.addUnionParams(linkedHashMap);
        linkedHashMap.put("luckydog_sdk_version", LuckyDogVersion.getVersion());
        linkedHashMap.put("luckydog_settings_version", String.valueOf(LuckyDogSettingsUpdater.getLocalSettingsVersion()));
        ArrayList arrayList = new ArrayList();
        for (Object o : linkedHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            arrayList.add(new Pair(entry.getKey(), entry.getValue()));
        }
        sb.append(UrlUtils.encodeParams(arrayList, "UTF-8"));
        return sb.toString();
    }

    public void putCommonParams(Map<String, String> map) {
        LuckyDogLogger.info(TAG, "putCommonParams called");
        if (map == null) {
            map = new HashMap<>();
        }
        LuckyDogTokenUnionManager.addUnionParams(map);
        map.put("luckydog_sdk_version", LuckyDogVersion.getVersion());
        map.put("luckydog_settings_version", String.valueOf(LuckyDogSettingsUpdater.getLocalSettingsVersion()));
    }

    public Map<String, String> getCommonParams() {
        LuckyDogLogger.info(TAG, "getCommonParams called");
        HashMap hashMap = new HashMap();
        putCommonParams(hashMap);
        return hashMap;
    }

    /**
     * A null or empty list counts as available. Otherwise every entry must be available.
     */
    public boolean checkPathsAvailable(List<String> list) {
        if (list != null && list.size() > 0) {
            for (String str : list) {
                if (!isPathAvailable(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An empty id counts as available. An id is available only if it matches a known activity that
     * has a non-empty actHash. Unknown ids, and the case where no activity infos exist, return
     * false.
     */
    public boolean isPathAvailable(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        List<ActivityData.ActivityInfo> activityInfos = CommonParamsManager.getInstance().getActivityInfos();
        if (activityInfos != null && activityInfos.size() > 0) {
            for (ActivityData.ActivityInfo activityInfo : activityInfos) {
                if (activityInfo != null && str.equals(activityInfo.activityId)) {
                    return !TextUtils.isEmpty(activityInfo.actHash);
                }
            }
            return false;
        }
        return false;
    }

    public String getUnionToken(String str) {
        return LuckyDogTokenUnionManager.getUnionToken(str);
    }
}
