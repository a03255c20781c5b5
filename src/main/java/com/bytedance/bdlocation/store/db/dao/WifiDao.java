/*
 * Declares the wifi data operations: a single insert, several forms of delete, a full listing and
 * a row count.
 */
package com.bytedance.bdlocation.store.db.dao;

import com.bytedance.bdlocation.store.db.entity.WifiEntity;

import java.util.List;

public interface WifiDao {

    void insert(WifiEntity wifiEntity);

    void deleteWifiInfo(WifiEntity wifiEntity);

    void deleteWifiInfos(List<WifiEntity> wifiEntities);

    List<WifiEntity> getAllWifiInfos();

    void delete();

    int getSize();
}
