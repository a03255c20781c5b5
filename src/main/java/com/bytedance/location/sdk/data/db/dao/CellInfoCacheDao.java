/*
 * Declares the storage operations for cached cell records: insert, delete one or many, read the
 * earliest-created record, and read every record.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.CellInfoCacheEntity;

import java.util.List;

public interface CellInfoCacheDao {
    void insert(CellInfoCacheEntity cellInfoCache);

    void delete(CellInfoCacheEntity cellInfoCache);

    void deleteAll(List<CellInfoCacheEntity> data);

    CellInfoCacheEntity getOldestCell();

    List<CellInfoCacheEntity> getAll();
}
