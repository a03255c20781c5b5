// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): a settings interface; its generated $$Impl takes every new settings fetch.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData data);
}
