/*
 * Describes one location fix: latitude, longitude, altitude, the two accuracies, provider,
 * timestamp and a coordinate string. Fluent setters return this for chaining, and toString prints
 * all eight fields.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

public class LatLng2 {

    // serialized keys are kept as the short field keys the SDK sends
    @SerializedName("d")
    private double latitude;
    /**
     * Changing any of these single-letter keys breaks whatever parses the JSON, even though the
     * Java names stay the same.
     */
    @SerializedName("e")
    private double longitude;
    @SerializedName("b")
    private double altitude;
    @SerializedName("c")
    private double altitudeAccuracy;
    @SerializedName("a")
    private double accuracy;
    /**
     * provider and coordinate are null until set. Gson by default leaves null fields out of the
     * JSON, while toString prints them as null.
     */
    @SerializedName("f")
    private String provider;
    /**
     * Unlike the other models here, nothing sets this in a constructor. It stays 0 unless
     * setTimestamp is called, and its unit is whatever the caller passes.
     */
    @SerializedName("g")
    private long timestamp;
    @SerializedName("h")
    private String coordinate;

    public double getAccuracy() {
        return accuracy;
    }

    /**
     * Fluent setter. The same pattern holds for every setter in this class.
     */
    public LatLng2 setAccuracy(double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public double getAltitude() {
        return altitude;
    }

    public LatLng2 setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public double getAltitudeAccuracy() {
        return altitudeAccuracy;
    }

    public LatLng2 setAltitudeAccuracy(double altitudeAccuracy) {
        this.altitudeAccuracy = altitudeAccuracy;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public LatLng2 setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng2 setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getProvider() {
        return provider;
    }

    public LatLng2 setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public LatLng2 setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public LatLng2 setCoordinate(String coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    /**
     * Fields print in a different order than the keys a to h. provider is quoted and coordinate is
     * not.
     */
    @Override
    public String toString() {
        return "LatLngInfo{" +
                "accuracy=" + accuracy +
                ", altitude=" + altitude +
                ", altitudeAccuracy=" + altitudeAccuracy +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", provider='" + provider + '\'' +
                ", timestamp=" + timestamp +
                ", coordinate=" + coordinate +
                '}';
    }
}
