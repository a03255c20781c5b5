/*
 * Statistics report. The constructor captures the platform, device model, OS release, SDK version
 * and the time in seconds. A caller then attaches a list of permission snapshots and three
 * counters: offline locates, Wi-Fi cache hits and cell cache hits. The counters have only
 * replacing setters, so totals must be computed by the caller before they are set.
 */
package com.bytedance.location.sdk.module.model;

import android.os.Build;

import com.bytedance.location.sdk.api.SdkConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocateStats {

    @SerializedName("platForm")
    private String platform;

    @SerializedName("deviceModel")
    private String deviceModel;

    @SerializedName("OSVersion")
    private String osVersion;

    @SerializedName("SDKVersion")
    private String sdkVersion;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * SdkPermission's offline and cache flags are transient and never reach this JSON, so those
     * facts travel only through the three counters below.
     */
    @SerializedName("SDKPermissions")
    private List<SdkPermission> sdkPermissions;

    /**
     * Counters default to 0 and are written as 0 when never set. Each setter replaces the value
     * rather than adding to it.
     */
    @SerializedName("offlineLocateCount")
    private int offlineLocateCount;

    @SerializedName("wifiCacheHitCount")
    private int wifiCacheHitCount;

    @SerializedName("cellCacheHitCount")
    private int cellCacheHitCount;

    /**
     * Build.MODEL and Build.VERSION.RELEASE are read once here, so one object always reports the
     * values current at its construction.
     */
    public LocateStats() {
        this.platform = "android";
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.sdkVersion = SdkConfig.getSdkVersion();
        this.timestamp = System.currentTimeMillis() / 1000;
    }


    public String getPlatform() {
        return platform;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<SdkPermission> getSdkPermissions() {
        return sdkPermissions;
    }

    public void setSdkPermissions(List<SdkPermission> sdkPermissions) {
        this.sdkPermissions = sdkPermissions;
    }

    public int getOfflineLocateCount() {
        return offlineLocateCount;
    }

    public void setOfflineLocateCount(int offlineLocateCount) {
        this.offlineLocateCount = offlineLocateCount;
    }

    public int getWifiCacheHitCount() {
        return wifiCacheHitCount;
    }

    public void setWifiCacheHitCount(int wifiCacheHitCount) {
        this.wifiCacheHitCount = wifiCacheHitCount;
    }

    public int getCellCacheHitCount() {
        return cellCacheHitCount;
    }

    public void setCellCacheHitCount(int cellCacheHitCount) {
        this.cellCacheHitCount = cellCacheHitCount;
    }
}
