/*
 * Contract for a startable module that receives a settings provider.
 */
package com.bytedance.location.sdk.module;

public interface Module {
    String TAG = "{Location}";
    void start();
    void setSettingsProvider(SettingsProvider provider);
}
