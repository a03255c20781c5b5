/*
 * Declares insert, single and batch delete, full listing and oldest-entry lookup for
 * WifiInfoCacheEntity records.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.WifiInfoCacheEntity;

import java.util.List;

public interface WifiInfoCacheDao {

    void insert(WifiInfoCacheEntity wifiInfoCache);

    void delete(WifiInfoCacheEntity wifiInfoCache);

    void deleteAll(List<WifiInfoCacheEntity> wifiInfoCache);

    WifiInfoCacheEntity getOldest();

    List<WifiInfoCacheEntity> getAll();
}
