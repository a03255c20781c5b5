/*
 * Snapshot of location switches: system location service, SDK permission, and cell, GNSS and Wi-Fi
 * access. These five booleans and a seconds timestamp are serialized. Three further flags (offline
 * locate, Wi-Fi cache, cell cache) are transient and stay in memory only. All setters return void,
 * and every flag starts false.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

public class SdkPermission {

    @SerializedName("sysLbsEnabled")
    private boolean sysLbsEnabled;

    @SerializedName("SDKLbsEnabled")
    private boolean sdkLbsEnabled;

    @SerializedName("accessCellEnabled")
    private boolean accessCellEnabled;

    @SerializedName("accessGNSSEnabled")
    private boolean accessGnssEnabled;

    @SerializedName("accessWifiEnabled")
    private boolean accessWifiEnabled;

    /**
     * transient keeps these out of Gson output and out of Java serialization alike.
     */
    private transient boolean offlineLocate;

    private transient boolean wifiCache;

    private transient boolean cellCache;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Stamps creation time in seconds. setTimestamp can replace it later.
     */
    public SdkPermission() {
        super();
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public boolean isSysLbsEnabled() {
        return sysLbsEnabled;
    }

    public void setSysLbsEnabled(boolean sysLbsEnabled) {
        this.sysLbsEnabled = sysLbsEnabled;
    }

    public boolean isSdkLbsEnabled() {
        return sdkLbsEnabled;
    }

    public void setSdkLbsEnabled(boolean sdkLbsEnabled) {
        this.sdkLbsEnabled = sdkLbsEnabled;
    }

    public boolean isAccessCellEnabled() {
        return accessCellEnabled;
    }

    public void setAccessCellEnabled(boolean accessCellEnabled) {
        this.accessCellEnabled = accessCellEnabled;
    }

    public boolean isAccessGnssEnabled() {
        return accessGnssEnabled;
    }

    public void setAccessGnssEnabled(boolean accessGnssEnabled) {
        this.accessGnssEnabled = accessGnssEnabled;
    }

    public boolean isAccessWifiEnabled() {
        return accessWifiEnabled;
    }

    public void setAccessWifiEnabled(boolean accessWifiEnabled) {
        this.accessWifiEnabled = accessWifiEnabled;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isOfflineLocate() {
        return offlineLocate;
    }

    public void setOfflineLocate(boolean offlineLocate) {
        this.offlineLocate = offlineLocate;
    }

    public boolean isWifiCache() {
        return wifiCache;
    }

    public void setWifiCache(boolean wifiCache) {
        this.wifiCache = wifiCache;
    }

    public boolean isCellCache() {
        return cellCache;
    }

    public void setCellCache(boolean cellCache) {
        this.cellCache = cellCache;
    }

    /**
     * Labels differ from the JSON keys: sysLbsEnabled prints as service and sdkLbsEnabled as
     * permission. The output includes the transient flags but leaves out the timestamp.
     */
    @Override
    public String toString() {
        return "{" +
                "service=" + sysLbsEnabled +
                ", permission=" + sdkLbsEnabled +
                ", accessCell=" + accessCellEnabled +
                ", accessGNSS=" + accessGnssEnabled +
                ", accessWifi=" + accessWifiEnabled +
                ", offlineLocate=" + offlineLocate +
                ", wifiCache=" + wifiCache +
                ", cellCache=" + cellCache +
                '}';
    }
}
