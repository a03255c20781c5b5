/*
 * Declares insert, list deletion and full read of SimpleRecord objects, implemented by
 * PositionDaoImpl.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.SimpleRecord;

import java.util.List;

public interface PositionDao {
  void insert(SimpleRecord object);

  void deleteAll(List<SimpleRecord> records);

  List<SimpleRecord> getAll();
}
