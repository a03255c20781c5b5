package com.bytedance.location.sdk.module;

import com.bytedance.location.sdk.data.net.entity.ReportConfig;

/**
 * An interface which provides sdk settings.
 */
public interface SettingsProvider {
    /**
     * Log tag shared with the other module interfaces.
     */
    String TAG = "{Location}";
    /**
     * get module config
     * @return latest module config.
     */
    ReportConfig getConfig();

    /**
     * tell the module to refresh its settings configs.
     */
    void refresh(int timeout);
}
