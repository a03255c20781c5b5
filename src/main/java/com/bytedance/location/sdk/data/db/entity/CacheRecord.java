/*
 * Holds one cell_data cache row. Equality and hash use only key, and subclasses never match, so
 * rows that share a key but differ in content count as equal in sets and maps. createdAt is set at
 * construction, and updatedAt starts null.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * cell_data row: a cell and its location, both encrypted with the key.
 */
public class CacheRecord {

    public String key;

    public String cellInfo;

    public String location;

    public Date createdAt;

    public Date updatedAt;

    public CacheRecord(String key) {
        this.key = key;
        this.createdAt = new Date();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CacheRecord that = (CacheRecord) obj;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
