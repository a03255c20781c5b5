/*
 * Holds one wifi_data cache row keyed by id. Equality and hash use only id, and subclasses never
 * match, so rows with the same id but different JSON count as equal in sets and maps. createdAt is
 * set at construction, and updatedAt starts null.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * wifi_data row (the other-version cache).
 */
public class WifiInfoCacheEntity {

    public String id;

    public String wifiJson;

    public String latLngJson;

    public Date createdAt;

    public Date updatedAt;

    public WifiInfoCacheEntity(String id) {
        this.id = id;
        this.createdAt = new Date();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        WifiInfoCacheEntity that = (WifiInfoCacheEntity) obj;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
