// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): one settings fetch.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;

    public SettingsData(JSONObject appSettings) {
        this.appSettings = appSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }
}
