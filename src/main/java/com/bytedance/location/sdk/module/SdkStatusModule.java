package com.bytedance.location.sdk.module;

import com.bytedance.location.sdk.module.model.SdkPermission;

/**
 * Sdk status reporter.
 */
public interface SdkStatusModule {
    /**
     * Same log tag as the other location modules, so their lines filter together.
     */
    String TAG = "{Location}";
    /**
     * set settings provider
     */
    void setSettingsProvider(SettingsProvider provider);
    /**
     * save sdk permission
     */
    void savePermission(SdkPermission permission);

    /**
     * start upload SDK status task.
     */
    void start();

    /**
     * notify module to stop
     */
    void stop();

}
