/*
 * Holds device data as JSON under a record key, stamped with the construction time in epoch
 * milliseconds.
 */
package com.bytedance.location.sdk.data.db.entity;

/**
 * 设备信息；
 */
public class PayloadRecord {

    public String key;

    public long timestamp; //创建时间

    public String data;

    public PayloadRecord(String key) {
        this.key = key;
        this.timestamp = System.currentTimeMillis();
    }
}
