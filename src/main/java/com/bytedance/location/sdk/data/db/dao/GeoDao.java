/*
 * Declares the operations on stored location records: read the oldest or all of them, insert one,
 * and delete one or many.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.LocationRecord;

import java.util.List;

public interface GeoDao {
    LocationRecord getOldest();

    List<LocationRecord> getAll();

    void insert(LocationRecord loc);

    void delete(LocationRecord loc);

    void deleteAll(List<LocationRecord> list);
}
