/*
 * Cache row linking an encrypted Wi-Fi list to encrypted POI, AOI and full location payloads.
 * createdAt is fixed at construction, while the converter stamps updatedAt. Equality and hashing
 * use only id.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * POI和AOI信息缓存表
 */
public class PoiInfoCacheEntity {

    public String id;

    public String wifiJson;

    public String firstList;

    public String secondList;

    public String detailJson;

    public Date createdAt;

    public Date updatedAt;

    public PoiInfoCacheEntity(String id) {
        this.id = id;
        this.createdAt = new Date();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        PoiInfoCacheEntity that = (PoiInfoCacheEntity) obj;
        // The payload fields are ignored, so rows with the same id are equal even if their
        // contents differ; id must be non-null.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
