/*
 * Declares storage for cached geocode results: insert, delete one or many, fetch the
 * earliest-created entry, and fetch all entries.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.GeocodeEntity;

import java.util.List;

public interface GeocodeDao {
    void insert(GeocodeEntity entity);

    void delete(GeocodeEntity entity);

    void deleteAll(List<GeocodeEntity> data);

    GeocodeEntity getOldestGeocode();

    List<GeocodeEntity> getAll();
}
