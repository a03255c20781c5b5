/*
 * Declares the operations on cached cell records: read the oldest or all of them, insert one, and
 * delete one or many.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.CacheRecord;

import java.util.List;

public interface CellDao {
    CacheRecord getOldest();

    List<CacheRecord> getAll();

    void insert(CacheRecord record);

    void delete(CacheRecord record);

    void deleteAll(List<CacheRecord> list);
}
