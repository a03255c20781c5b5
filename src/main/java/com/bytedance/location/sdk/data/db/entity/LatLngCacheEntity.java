/*
 * Row recording an encrypted geohash with a level; the constructor leaves createdAt null, and the
 * converter sets it.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * 位置缓存表
 */
public class LatLngCacheEntity {

    public String id;

    public String geoHash; // 加密存储

    public int level;

    public Date createdAt;

    public LatLngCacheEntity(String id) {
        this.id = id;
    }

}
