/*
 * Declares single insert and delete, bulk delete, and reads of the earliest, latest or all
 * PoiInfoCacheEntity rows.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.PoiInfoCacheEntity;

import java.util.List;

public interface PoiInfoCacheDao
{
    void insert(PoiInfoCacheEntity data);

    void delete(PoiInfoCacheEntity data);

    void deleteAll(List<PoiInfoCacheEntity> datas);

    PoiInfoCacheEntity getEarliest();

    PoiInfoCacheEntity getLatest();

    List<PoiInfoCacheEntity> getAll();
}
