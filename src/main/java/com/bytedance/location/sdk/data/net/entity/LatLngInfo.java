/*
 * Gson-mapped position record whose public fields take their values from the JSON keys of the same
 * names; a key missing from the JSON leaves its field at the Java default, 0 or null.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class LatLngInfo {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("coordinate")
    public String coordinate;
    @SerializedName("accuracy")
    public double accuracy;
    @SerializedName("provider")
    public String provider;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("altitude")
    public double altitude;
    @SerializedName("altitudeAccuracy")
    public double altitudeAccuracy;
}
