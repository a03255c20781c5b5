/*
 * Stores a timestamp and boolean flags that DataConverter maps to and from SdkPermission. The type
 * field is untouched by that mapping.
 */
package com.bytedance.location.sdk.data.db.entity;

/**
 * 定位信息；
 */
public class LocationInfo {

    public int type;
    public long timestamp;
    public boolean enabled;
    public boolean active;
    public boolean visible;
    public boolean cached;
    public boolean gpsEnabled;
    public boolean networkEnabled;
    public boolean passiveEnabled;
    public boolean wifiScan;
}
