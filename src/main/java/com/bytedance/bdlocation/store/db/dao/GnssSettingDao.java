/*
 * Declares insert, delete and newest-row lookup for GNSS setting records.
 */
package com.bytedance.bdlocation.store.db.dao;

import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;

public interface GnssSettingDao {
    void insert(GnssSettingEntity enterSetting);

    void delete(GnssSettingEntity enterSetting);

    GnssSettingEntity getLastSetting();
}
