/*
 * Persistence contract for UniqueSetting rows: add one, remove one, or fetch the oldest.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.UniqueSetting;

public interface SettingDao {
    void insert(UniqueSetting uniqueSetting);

    void delete(UniqueSetting uniqueSetting);

    UniqueSetting getOldest();
}
