/*
 * Declares the operations on device payload records: insert, bulk delete, list all keys, and fetch
 * the oldest up to a limit.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.PayloadRecord;

import java.util.List;

public interface DeviceDao {
    void insert(PayloadRecord payloadRecord);

    void deleteAll(List<PayloadRecord> list);

    List<String> getUniqueIds();

    List<PayloadRecord> getOldest(long limit);
}
