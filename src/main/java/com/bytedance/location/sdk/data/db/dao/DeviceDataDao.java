/*
 * Declares storage for device data records: insert, list every stored id, read the N oldest, and
 * delete a batch.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.DeviceDataEntity;

import java.util.List;

public interface DeviceDataDao {
    void insert(DeviceDataEntity entity);

    List<String> getAllUniqueIds();

    List<DeviceDataEntity> getOldest(long limit);

    void deleteAll(List<DeviceDataEntity> data);
}
