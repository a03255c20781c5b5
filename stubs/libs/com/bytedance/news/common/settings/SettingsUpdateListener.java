// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): hears new settings.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData settingsData);
}
