/*
 * Gson-filled model of the cooling settings: a master switch and the per-path cold times. Both
 * keep Java defaults (false, null) when the server omits them.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The request cooling settings (server "cooling_config").
 */
public class BlockConfig {
    @SerializedName("enable")
    private boolean enabled;

    @SerializedName("path_configs")
    private List<ColdPathConfig> pathConfigs;

    public boolean isEnabled() {
        return enabled;
    }

    public List<ColdPathConfig> getPathConfigs() {
        return pathConfigs;
    }
}
