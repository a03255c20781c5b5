package com.bytedance.bdlocation.store.db.entity;

/**
 * One wifi_data row; the constructor stamps collectTime with the current time in milliseconds.
 */
public class WifiEntity {

    public String uniqueId;

    public String wifiList;

    public long collectTime;

    public WifiEntity(String uniqueId, String wifiList) {
        this.uniqueId = uniqueId;
        this.wifiList = wifiList;
        this.collectTime = System.currentTimeMillis();
    }
}
