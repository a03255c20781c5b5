// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): one settings fetch.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;
    private final String token;

    public SettingsData(JSONObject appSettings) {
        this(appSettings, null);
    }

    /** token: what tells this fetch from the ones before (the settings version). */
    public SettingsData(JSONObject appSettings, String token) {
        this.appSettings = appSettings;
        this.token = token;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public String getToken() {
        return token;
    }
}
