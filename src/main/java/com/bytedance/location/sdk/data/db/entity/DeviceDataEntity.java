/*
 * Row holding one device-data record as JSON, keyed by a caller-supplied id and stamped with its
 * creation time.
 */
package com.bytedance.location.sdk.data.db.entity;

/**
 * 设备数据表
 */
public class DeviceDataEntity {

    public String id;

    public String dataJson; // 单条数据 Json 存储

    public long timestamp;

    public DeviceDataEntity(String id) {
        this.id = id;
        // Milliseconds since the epoch at construction.
        this.timestamp = System.currentTimeMillis();
    }
}
