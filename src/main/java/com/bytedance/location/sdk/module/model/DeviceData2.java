/*
 * Groups one sample of cell list, Wi-Fi list and position for a batch upload, stamping it with the
 * creation time in seconds. Fields are fixed once constructed, and only getters follow.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceData2 {

    @SerializedName("cells")
    private List<CellInfo2> cells;
    @SerializedName("wifis")
    private List<WifiInfo2> wifis;
    @SerializedName("latLng")
    private LatLng2 latLng;
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Parameter order (cells, latLng, wifis) differs from the field order. The lists are kept by
     * reference, not copied.
     */
    public DeviceData2(List<CellInfo2> cells, LatLng2 latLng, List<WifiInfo2> wifis) {
        this.cells = cells;
        this.latLng = latLng;
        this.wifis = wifis;
        // Seconds since the epoch, truncated: 1999 ms gives 1.
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public List<CellInfo2> getCells() {
        return cells;
    }

    public LatLng2 getLatLng() {
        return latLng;
    }

    public List<WifiInfo2> getWifis() {
        return wifis;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
