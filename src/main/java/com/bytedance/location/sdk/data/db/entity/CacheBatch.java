/*
 * Holds one wifi_data cache row. Equality and hash use only key, and subclasses never match, so
 * rows that share a key but differ in content count as equal in sets and maps. createdAt is set at
 * construction, and updatedAt starts null.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * wifi_data row: a Wi-Fi list and its location, both encrypted with the key.
 */
public class CacheBatch {

    public String key;

    public String wifis;

    public String location;

    public Date createdAt;

    public Date updatedAt;

    public CacheBatch(String key) {
        this.key = key;
        this.createdAt = new Date();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CacheBatch that = (CacheBatch) obj;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
