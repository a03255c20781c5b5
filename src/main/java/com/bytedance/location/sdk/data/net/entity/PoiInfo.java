/*
 * Gson model of one POI or AOI entry: a string id, a name, latitude and longitude as doubles, and
 * a coordinateSystem label.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class PoiInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("coordinateSystem")
    public String coordinateSystem;
}
