/*
 * Declares location_data access: single insert, batch delete, an oldest-first read of up to num
 * rows, newest-row lookup and a row count.
 */
package com.bytedance.bdlocation.store.db.dao;

import com.bytedance.bdlocation.store.db.entity.LocationEntity;

import java.util.List;

public  interface LocationDao {

    void insert(LocationEntity wifiEntity);

    void delete(List<LocationEntity> wifiEntities);

    List<LocationEntity> getLocationData(long num);

    LocationEntity getLatestLocationData();

    int getSize();
}
