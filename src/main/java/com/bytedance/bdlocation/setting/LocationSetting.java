/*
 * Declares the twenty location SDK settings that LocationSetting$$Impl reads from Storage; each
 * one returns the stored value or that implementation's default.
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * Sdk settings
 */
@Settings(storageKey = "locationsdk")
public interface LocationSetting extends ISettings {

    int collectConfig();

    int isUploadLocation();

    int isLocateUpload();

    int isPollingUpload();

    int reportIntervalSeconds();

    int isReportAtStart();

    int uploadDelayTime();

    int reportGPS();

    int reportBssMax();

    int reportWifiMax();

    int reportPoi();

    int reportPoiMax();

    int reportAoi();

    int reportAoiMax();

    /**
     * This is the only long-typed setting; the others are ints.
     */
    long maxLocationTime();

    int isWifiCollect();

    int isGpsCollect();

    int uploadMccAndSystemRegionInfo();

    int isAllowFetchConfigAtStart();

    int isNeedCheckLocationService();

}
