/*
 * Declares how LocationInfo records are inserted, deleted as a list and all read back.
 */
package com.bytedance.location.sdk.data.db.dao;

import com.bytedance.location.sdk.data.db.entity.LocationInfo;

import java.util.List;

public interface LocationDao {
  void insert(LocationInfo geoHash);

  void deleteAll(List<LocationInfo> records);

  List<LocationInfo> getAll();
}
