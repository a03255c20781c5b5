/*
 * Pushes the location settings model into BDLocationConfig's static setters and can then
 * initialise BDLocationConfig. Integer flags become booleans only when they equal 1, counts are
 * passed through, and the report interval is converted from seconds to milliseconds.
 */
package com.bytedance.bdlocation.setting;

import android.app.Application;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.news.common.settings.SettingsManager;

public final class LocationSettingUtil {

    /**
     * Applies the location settings to BDLocationConfig.
     */
    public static void initLocationConfig(Application application, boolean isDispatcherOrNeedBlock) {
        // The model comes from LocationSettings; its implementation caches the parsed object until
        // new settings arrive.
        LocationSettingModel locationSetting = SettingsManager.obtain(LocationSettings.class).getLocationSettingModel();
        // Only exactly 1 turns a flag on; 0, 2 or -1 all give false.
        BDLocationConfig.setUpload(locationSetting.collectConfig == 1);
        BDLocationConfig.setUploadLocation(locationSetting.uploadLocation == 1);
        BDLocationConfig.setLocateUpload(locationSetting.uploadWhenLocate == 1);
        BDLocationConfig.setPollingUpload(locationSetting.pollingUpload == 1);
        // The 1000L literal makes the product long, so 3000000 seconds gives 3000000000 ms instead
        // of overflowing int.
        BDLocationConfig.setUploadInterval(locationSetting.reportIntervalSeconds * 1000L);
        BDLocationConfig.setReportAtStart(locationSetting.reportAtStart == 1);
        BDLocationConfig.setUploadDelayTime(locationSetting.uploadDelayTime);
        BDLocationConfig.setIsUploadGPS(locationSetting.reportGps == 1);
        // A positive maximum enables base-site upload and sets its count. A value of 0 or below
        // disables upload and leaves the count setter uncalled.
        if (locationSetting.reportBssMax > 0) {
            BDLocationConfig.setUploadBaseSite(true);
            BDLocationConfig.setBssNum(locationSetting.reportBssMax);
        } else {
            BDLocationConfig.setUploadBaseSite(false);
        }
        if (locationSetting.reportWifiMax > 0) {
            BDLocationConfig.setUploadWIFI(true);
            BDLocationConfig.setWifiNum(locationSetting.reportWifiMax);
        } else {
            BDLocationConfig.setUploadWIFI(false);
        }
        BDLocationConfig.setUploadPoi(locationSetting.reportPoiList == 1);
        // The POI and AOI counts are set even when their upload flags are off.
        BDLocationConfig.setPoiNum(locationSetting.reportPoiMax);
        BDLocationConfig.setUploadAoi(locationSetting.reportAoiList == 1);
        BDLocationConfig.setAoiNum(locationSetting.reportAoiMax);
        BDLocationConfig.setMaxLocationTimeMs(locationSetting.maxLocationTime);
        BDLocationConfig.setWifiCollect(locationSetting.wifiCollect == 1);
        BDLocationConfig.setGpsCollect(locationSetting.gpsCollect == 1);
        BDLocationConfig.setUploadMccAndSystemRegionInfo(locationSetting.reportDeviceInfo == 1);
        BDLocationConfig.setAllowFetchConfigAtStart(locationSetting.fetchConfigAtStart == 1);
        BDLocationConfig.setNeedCheckLocationService(locationSetting.needCheckLocationService == 1);
        // init runs only when the caller asks, and after every setter above has been applied.
        if (isDispatcherOrNeedBlock) {
            BDLocationConfig.init(application);
        }
    }

}
