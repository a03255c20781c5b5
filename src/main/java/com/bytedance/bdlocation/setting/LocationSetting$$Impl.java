/*
 * Serves location SDK switches and limits from a key-value Storage and refreshes them from
 * settings payloads. Each getter first marks its key as exposed through ExposedManager. It then
 * returns the stored value, or a built-in default when the key has never been written; these
 * defaults equal the field initializers of LocationSettingModel. updateSettings is the writer: it
 * copies each known key found in the payload's app settings JSON into the same Storage, applies
 * the batch and records the payload token in MetaInfo. Getters keep no cache, so every call reads
 * Storage again.
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LocationSetting$$Impl implements LocationSetting {

    /**
     * Compared with the version MetaInfo holds for this settings key; on a mismatch,
     * updateSettings(null) stores this value and reloads from the local cache.
     */
    private final static int VERSION = -676550892;

    private final static Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

    /**
     * Returns null for every requested class, so it can build no converter or default provider.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> clz) {
            return null;
        }
    };

    private Storage mStorage;

    private ExposedManager mExposedManager;

    /**
     * The storage given here backs every getter and updateSettings; the exposure tracker is bound
     * to the context GlobalConfig holds at construction time.
     */
    public LocationSetting$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }

    @Override
    public int collectConfig() {
        mExposedManager.markExposed("collect_config");
        return mStorage.contains("collect_config") ? mStorage.getInt("collect_config") : 0;
    }

    @Override
    public int isUploadLocation() {
        mExposedManager.markExposed("upload_location");
        return mStorage.contains("upload_location") ? mStorage.getInt("upload_location") : 1;
    }

    @Override
    public int isLocateUpload() {
        mExposedManager.markExposed("upload_when_locate");
        return mStorage.contains("upload_when_locate") ? mStorage.getInt("upload_when_locate") : 1;
    }

    @Override
    public int isPollingUpload() {
        mExposedManager.markExposed("polling_upload");
        return mStorage.contains("polling_upload") ? mStorage.getInt("polling_upload") : 1;
    }

    @Override
    public int reportIntervalSeconds() {
        mExposedManager.markExposed("report_interval_seconds");
        // Falls back to 600 when unset; the model path turns the same default into 600 * 1000 =
        // 600000 ms in LocationSettingUtil.
        return mStorage.contains("report_interval_seconds") ? mStorage.getInt("report_interval_seconds") : 600;
    }

    @Override
    public int isReportAtStart() {
        mExposedManager.markExposed("report_at_start");
        return mStorage.contains("report_at_start") ? mStorage.getInt("report_at_start") : 0;
    }

    @Override
    public int uploadDelayTime() {
        mExposedManager.markExposed("upload_delay_time");
        // The default is 30 * 1000 = 30000.
        return mStorage.contains("upload_delay_time") ? mStorage.getInt("upload_delay_time") : 30 * 1000;
    }

    @Override
    public int reportGPS() {
        mExposedManager.markExposed("report_gps");
        return mStorage.contains("report_gps") ? mStorage.getInt("report_gps") : 0;
    }

    @Override
    public int reportBssMax() {
        mExposedManager.markExposed("report_bss_max");
        return mStorage.contains("report_bss_max") ? mStorage.getInt("report_bss_max") : 10;
    }

    @Override
    public int reportWifiMax() {
        mExposedManager.markExposed("report_wifi_max");
        return mStorage.contains("report_wifi_max") ? mStorage.getInt("report_wifi_max") : 30;
    }

    @Override
    public int reportPoi() {
        mExposedManager.markExposed("report_poi_list");
        return mStorage.contains("report_poi_list") ? mStorage.getInt("report_poi_list") : 0;
    }

    @Override
    public int reportPoiMax() {
        mExposedManager.markExposed("report_poi_max");
        return mStorage.contains("report_poi_max") ? mStorage.getInt("report_poi_max") : 20;
    }

    @Override
    public int reportAoi() {
        mExposedManager.markExposed("report_aoi_list");
        return mStorage.contains("report_aoi_list") ? mStorage.getInt("report_aoi_list") : 0;
    }

    @Override
    public int reportAoiMax() {
        mExposedManager.markExposed("report_aoi_max");
        return mStorage.contains("report_aoi_max") ? mStorage.getInt("report_aoi_max") : 10;
    }

    @Override
    public long maxLocationTime() {
        mExposedManager.markExposed("max_location_time");
        // The only long-valued entry: it is read with getLong to match the putLong in
        // updateSettings, and it defaults to -1.
        return mStorage.contains("max_location_time") ? mStorage.getLong("max_location_time") : -1;
    }

    @Override
    public int isWifiCollect() {
        mExposedManager.markExposed("wifi_collect");
        return mStorage.contains("wifi_collect") ? mStorage.getInt("wifi_collect") : 1;
    }

    @Override
    public int isGpsCollect() {
        mExposedManager.markExposed("gps_collect");
        return mStorage.contains("gps_collect") ? mStorage.getInt("gps_collect") : 0;
    }

    @Override
    public int uploadMccAndSystemRegionInfo() {
        mExposedManager.markExposed("report_device_info");
        // The storage key differs from the method name, so a rename must keep "report_device_info"
        // in step with the matching put in updateSettings.
        return mStorage.contains("report_device_info") ? mStorage.getInt("report_device_info") : 1;
    }

    @Override
    public int isAllowFetchConfigAtStart() {
        mExposedManager.markExposed("fetch_config_at_start");
        return mStorage.contains("fetch_config_at_start") ? mStorage.getInt("fetch_config_at_start") : 0;
    }

    @Override
    public int isNeedCheckLocationService() {
        mExposedManager.markExposed("need_check_location_service");
        return mStorage.contains("need_check_location_service") ? mStorage.getInt("need_check_location_service") : 1;
    }

    /**
     * Writes a payload into Storage, or with null data decides whether the locally cached payload
     * should be used instead.
     */
    public void updateSettings(SettingsData data) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (data == null) {
            // The new VERSION is stored before loading, so a later null call with the same VERSION
            // skips this branch and reaches the needUpdate check.
            if (VERSION != metaInfo.getSettingsVersion("locationsdk_com.bytedance.bdlocation.setting.LocationSetting")) {
                metaInfo.setSettingsVersion("locationsdk_com.bytedance.bdlocation.setting.LocationSetting",
                        VERSION);
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else if (metaInfo.needUpdate("locationsdk_com.bytedance.bdlocation.setting.LocationSetting", "")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }
        }
        // When neither condition loaded anything, data stays null: nothing is written, applied or
        // tokened.
        if (data != null) {
            JSONObject json = data.getAppSettings();
            // A null app-settings object skips the puts but still applies Storage and records the
            // token.
            if (json != null) {
                // Only keys present in the JSON overwrite; absent keys keep their earlier stored
                // value rather than returning to the default. A non-numeric value such as
                // "collect_config":"x" is stored as 0 by optInt.
                if (json.has("collect_config")) mStorage.putInt("collect_config", json.optInt("collect_config"));
                if (json.has("upload_location")) mStorage.putInt("upload_location", json.optInt("upload_location"));
                if (json.has("upload_when_locate")) mStorage.putInt("upload_when_locate", json.optInt("upload_when_locate"));
                if (json.has("polling_upload")) mStorage.putInt("polling_upload", json.optInt("polling_upload"));
                if (json.has("report_interval_seconds")) mStorage.putInt("report_interval_seconds", json.optInt("report_interval_seconds"));
                if (json.has("report_at_start")) mStorage.putInt("report_at_start", json.optInt("report_at_start"));
                if (json.has("upload_delay_time")) mStorage.putInt("upload_delay_time", json.optInt("upload_delay_time"));
                if (json.has("report_gps")) mStorage.putInt("report_gps", json.optInt("report_gps"));
                if (json.has("report_bss_max")) mStorage.putInt("report_bss_max", json.optInt("report_bss_max"));
                if (json.has("report_wifi_max")) mStorage.putInt("report_wifi_max", json.optInt("report_wifi_max"));
                if (json.has("report_poi_list")) mStorage.putInt("report_poi_list", json.optInt("report_poi_list"));
                if (json.has("report_poi_max")) mStorage.putInt("report_poi_max", json.optInt("report_poi_max"));
                if (json.has("report_aoi_list")) mStorage.putInt("report_aoi_list", json.optInt("report_aoi_list"));
                if (json.has("report_aoi_max")) mStorage.putInt("report_aoi_max", json.optInt("report_aoi_max"));
                // Read with optLong so that a value beyond int range, such as 3000000000, survives
                // intact.
                if (json.has("max_location_time")) mStorage.putLong("max_location_time", json.optLong("max_location_time"));
                if (json.has("wifi_collect")) mStorage.putInt("wifi_collect", json.optInt("wifi_collect"));
                if (json.has("gps_collect")) mStorage.putInt("gps_collect", json.optInt("gps_collect"));
                if (json.has("report_device_info")) mStorage.putInt("report_device_info", json.optInt("report_device_info"));
                if (json.has("fetch_config_at_start")) mStorage.putInt("fetch_config_at_start", json.optInt("fetch_config_at_start"));
                if (json.has("need_check_location_service")) mStorage.putInt("need_check_location_service", json.optInt("need_check_location_service"));
            }
            // Applies the batch first and records the token afterwards, so the token is recorded
            // only after the writes have been applied.
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("locationsdk_com.bytedance.bdlocation.setting.LocationSetting", data.getToken());
        }
    }
}
