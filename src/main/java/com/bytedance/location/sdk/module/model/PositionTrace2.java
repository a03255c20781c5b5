/*
 * Pairs one location fix with the time in seconds when the trace point was created. An in-memory
 * fallback flag is transient, so Gson never serializes it.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

public class PositionTrace2 {

    @SerializedName("latLng")
    private LatLng2 latLng;

    @SerializedName("timestamp")
    private long timestamp;

    private transient boolean fallback;

    /**
     * Delegates with fallback false, so only the two-argument form can mark a fallback point.
     */
    public PositionTrace2(LatLng2 latLng) {
        this(latLng, false);
    }

    public PositionTrace2(LatLng2 latLng, boolean isFallback) {
        this.latLng = latLng;
        this.fallback = isFallback;
        timestamp = System.currentTimeMillis() / 1000;
    }

    public LatLng2 getLatLng() {
        return latLng;
    }

    public boolean isFallback() {
        return fallback;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
