/*
 * Row caching a reverse-geocoding result as an encrypted geohash and encrypted result JSON, with
 * creation time set on construction.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * 逆地理编码结果表
 */
public class GeocodeEntity {

    public String id;

    public String geoHash; // 加密存储

    public String resultJson; // 加密存储

    public Date createdAt;

    public GeocodeEntity(String id) {
        this.id = id;
        this.createdAt = new Date();
    }
}
