/*
 * Gson-mapped pair: a geo_hash string and its cache_num count.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class CacheInfo {

    @SerializedName("geo_hash")
    public String geoHash;

    @SerializedName("cache_num")
    public int cacheNum;
}
