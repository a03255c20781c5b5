/*
 * Holds one encrypted batch of Wi-Fi data and network locate results under its own key. Equality
 * and hashing use only that key.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * 批量的方式存储，需要数据自己解析；
 */
public class BulkRecord {

    public String key;

    public String locations; //wifi列表

    public String networkLocations; //网络定位结果中的poi列表

    public String modules;//网络定位结果中的aoi列表

    public String networkInfo;  //网络定位结果

    public Date updatedAt; //写入时间

    public Date createdAt; //创建时间

    public BulkRecord(String key) {
        this.key = key;
        this.createdAt = new Date();
    }

    /**
     * Records with equal keys are equal whatever their contents. key must be non-null, or equals
     * and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        BulkRecord that = (BulkRecord) obj;
        return this.key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }


}
