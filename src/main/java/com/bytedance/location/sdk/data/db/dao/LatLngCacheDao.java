package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.LatLngCacheEntity;

import java.util.Date;
import java.util.List;

public interface LatLngCacheDao {
    void insert(LatLngCacheEntity cache);

    /**
     * A repeat hit in a geohash cell: sets its count and the time of the hit.
     */
    int update(String geohash, int cacheNum, Date updateTime);

    List<LatLngCacheEntity> getOldest(long limit);

    void delete(LatLngCacheEntity entity);

    void deleteAll(List<LatLngCacheEntity> data);

    List<LatLngCacheEntity> getAll();
}
