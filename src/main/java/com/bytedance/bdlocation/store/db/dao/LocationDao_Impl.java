/*
 * Stores and reads location_data rows for the LocationDao contract. Inserts and batch deletes each
 * run in their own transaction through adapters built in the constructor, while the three queries
 * read the table directly. getLocationData pages from the oldest rows, getLatestLocationData takes
 * the newest, and getSize counts them. A list returned by getLocationData can be passed straight
 * to delete, which matches rows by their ids.
 */
package com.bytedance.bdlocation.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdlocation.store.db.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

public class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocationEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationEntity;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT means a second row with an existing unique_id fails with a constraint
        // error, and insert rolls back instead of replacing the stored row.
        return "INSERT OR ABORT INTO `location_data`(`unique_id`,`location_info`,`collect_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
        if (value.locationData == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.locationData);
        }
        // collect_time is bound as a long and is the value that every read here sorts on.
        stmt.bindLong(3, value.collectTime);
      }
    };
    this.__deletionAdapterOfLocationEntity = new EntityDeletionOrUpdateAdapter<LocationEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are removed by unique_id alone; list entries whose id is absent change nothing.
        return "DELETE FROM `location_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
      }
    };
  }

  @Override
  public void insert(LocationEntity wifiEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEntity.insert(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<LocationEntity> wifiEntities) {
    __db.beginTransaction();
    try {
      // Every entity in the list is deleted in this one transaction, so a failure partway leaves
      // all rows in place. An empty list commits with nothing removed.
      __deletionAdapterOfLocationEntity.handleMultiple(wifiEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationEntity> getLocationData(long num) {
    // Oldest rows come first: with rows collected at 10, 20 and 30 and num 2, the list holds the
    // rows at 10 and 20. num 0 gives an empty list, and SQLite treats a negative limit as no
    // limit.
    final String _sql = "select * from location_data order by collect_time asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfLocationData = _cursor.getColumnIndexOrThrow("location_info");
      final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collect_time");
      // Sized from the row count so the list need not grow. The result is empty, never null, when
      // nothing matches.
      final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEntity _item;
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpLocationData;
        _tmpLocationData = _cursor.getString(_cursorIndexOfLocationData);
        _item = new LocationEntity(_tmpUniqueId,_tmpLocationData);
        // collectTime is not a constructor argument, so it is set on each item after it is built.
        _item.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocationEntity getLatestLocationData() {
    // Returns the newest row by collect_time, or null when the table is empty.
    final String _sql = "select * from location_data order by collect_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfLocationData = _cursor.getColumnIndexOrThrow("location_info");
      final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collect_time");
      final LocationEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpLocationData;
        _tmpLocationData = _cursor.getString(_cursorIndexOfLocationData);
        _result = new LocationEntity(_tmpUniqueId,_tmpLocationData);
        _result.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSize() {
    final String _sql = "select count(*) from location_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) yields one row even on an empty table, so the 0 branch only guards a cursor with
      // no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
