/*
 * Persistence contract for CacheBatch rows: single insert and delete, bulk delete, a read of every
 * row, and the oldest row.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.CacheBatch;

import java.util.List;

public interface WifiDao {
    void insert(CacheBatch batch);

    void delete(CacheBatch batch);

    void deleteAll(List<CacheBatch> batches);

    List<CacheBatch> getAll();

    CacheBatch getOldest();


}
