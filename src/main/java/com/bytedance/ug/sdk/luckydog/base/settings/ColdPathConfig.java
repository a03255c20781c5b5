package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

/**
 * A request path prefix and the time (ms) a request on it blocks the next one.
 */
public class ColdPathConfig {
    @SerializedName("path_prefix")
    public String pathPrefix;

    @SerializedName("cold_time")
    public long coldTime;
}
