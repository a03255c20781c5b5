package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.LatLngCacheEntity;

import java.util.Date;
import java.util.List;

public interface LatLngCacheDao {
    void insert(LatLngCacheEntity cache);

    /**
     * The caller supplies now, so expiry is judged against that instant rather than one read
     * inside.
     */
    int deleteExpired(String uniId, int precision, Date now);

    List<LatLngCacheEntity> getOldest(long limit);

    void delete(LatLngCacheEntity entity);

    void deleteAll(List<LatLngCacheEntity> data);

    List<LatLngCacheEntity> getAll();
}
