/*
 * Holds one cell_data cache row keyed by id. Equality and hash use only id, and subclasses never
 * match, so rows with the same id but different JSON count as equal in sets and maps. createdAt is
 * set at construction, and updatedAt starts null.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * cell_data row (the other-version cache).
 */
public class CellInfoCacheEntity {

    public String id;

    public String cellJson;

    public String latLngJson;

    public Date createdAt;

    public Date updatedAt;

    public CellInfoCacheEntity(String id) {
        this.id = id;
        this.createdAt = new Date();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CellInfoCacheEntity that = (CellInfoCacheEntity) obj;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
