/*
 * Pairs an encrypted geohash with the encrypted full locate result; both can be read only with the
 * key stored beside them.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

public class LocationRecord {

    public String key;

    public String data; //位置geohash

    public String signature; //转成字符串之后存储

    public Date createdAt;//创建时间

    public LocationRecord(String key) {
        this.key = key;
        this.createdAt = new Date();
    }

}
