/*
 * Declares storage operations on SettingRecord entries: read the oldest up to a limit or read all,
 * insert, update by token with a ttl and a date, and delete one or many.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.SettingRecord;

import java.util.Date;
import java.util.List;

public interface RecordDao {
    List<SettingRecord> getOldest(long limit);

    List<SettingRecord> getAll();

    void insert(SettingRecord record);

    int update(String token, int ttl, Date date);

    void delete(SettingRecord record);

    void deleteAll(List<SettingRecord> list);
}
