/*
 * Declares inserting, deleting and reading BulkRecord objects, including fetching only the single
 * oldest or latest record.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.BulkRecord;

import java.util.List;

public interface PoiDao {
  void insert(BulkRecord object);

  void delete(BulkRecord object);

  void deleteAll(List<BulkRecord> records);

  BulkRecord getOldest();

  BulkRecord getLatest();

  List<BulkRecord> getAll();
}
