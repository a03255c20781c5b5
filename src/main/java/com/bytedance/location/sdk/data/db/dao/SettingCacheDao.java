/*
 * Declares the operations for storing, removing and finding the oldest cached setting entry.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.SettingCacheEntity;

public interface SettingCacheDao {

    void insert(SettingCacheEntity setting);

    void delete(SettingCacheEntity setting);

    SettingCacheEntity getOldest();
}
