// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): the last settings fetch kept on the device.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;

public class LocalCache {
    private static final LocalCache INSTANCE = new LocalCache();

    public static LocalCache getInstance(Context context) {
        return INSTANCE;
    }

    /** The last fetch the host received, or null before the first. */
    public SettingsData getLocalSettingsData(String id) {
        return SettingsManager.obtainSettingsFast(GlobalConfig.getContext());
    }
}
