/*
 * Exposes the location settings as one model; its implementation keeps the block in Storage entry
 * "locationsdk".
 */
package com.bytedance.bdlocation.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "location_sdk")
public interface LocationSettings extends ISettings {
    LocationSettingModel getLocationSettingModel();
}
