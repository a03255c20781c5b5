/*
 * Gson model of a resolved position: latitude, longitude and altitude with their accuracies, a
 * provider name, a timestamp and a coordinate string. Missing numeric keys stay zero and missing
 * strings stay null.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class LocationPoint {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("altitude")
    public double altitude;
    @SerializedName("accuracy")
    public double accuracy;
    @SerializedName("altitudeAccuracy")
    public double altitudeAccuracy;
    @SerializedName("provider")
    public String provider;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("coordinate")
    public String coordinate;
}
