/*
 * Gson shape of a cache report: a list of per-geohash cache counts plus an error block.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CacheReport {
    @SerializedName("cache_info")
    public List<CacheInfo> cacheInfo;

    @SerializedName("error_info")
    public ErrorInfo errorInfo;
}
