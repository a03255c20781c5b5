/*
 * Stores and reads rows of the poi_data table through the Room database passed to the constructor.
 * Each row has an id, four text columns and two timestamps. Inserts and deletes go through two
 * adapters built once in the constructor, and each runs in a transaction that commits only after
 * the adapter call returns. The three queries map cursor rows to entities the same way and turn
 * create_time and update_time into Dates through DateConverter. getEarliest and getLatest each
 * pick one row by create_time and return null when the table is empty.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.PoiInfoCacheEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class PoiInfoCacheDaoImpl implements PoiInfoCacheDao {
  // All adapters and queries in this class run on this one database and share its transaction
  // state.
  private final RoomDatabase __db;

  // The adapter uses INSERT OR ABORT, so a constraint violation makes insert throw instead of
  // overwriting a row.
  private final EntityInsertionAdapter __insertionAdapterOfPoiInfoCacheEntity;

  // Deletes match on unique_id alone, and the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPoiInfoCacheEntity;

  public PoiInfoCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiInfoCacheEntity = new EntityInsertionAdapter<PoiInfoCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `poi_data`(`unique_id`,`wifi`,`poi`,`aoi`,`create_time`,`update_time`,`loc_entity`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiInfoCacheEntity value) {
        // Placeholders 1 to 7 follow the column list unique_id, wifi, poi, aoi, create_time,
        // update_time, loc_entity. So wifiJson lands in wifi, firstList in poi, secondList in aoi
        // and detailJson in loc_entity. Reordering either the column list or these binds breaks
        // that mapping.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.wifiJson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.wifiJson);
        }
        if (value.firstList == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstList);
        }
        if (value.secondList == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.secondList);
        }
        // Both Dates go through DateConverter, and a null result is stored as NULL. Each date has
        // its own final temporary because both are assigned in the same scope.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.updatedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.detailJson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.detailJson);
        }
      }
    };
    this.__deletionAdapterOfPoiInfoCacheEntity = new EntityDeletionOrUpdateAdapter<PoiInfoCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `poi_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiInfoCacheEntity value) {
        // A null id binds NULL, and unique_id = NULL matches no row, so nothing is deleted.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  @Override
  public void insert(PoiInfoCacheEntity data) {
    // An exception from the insert skips setTransactionSuccessful, so endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiInfoCacheEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PoiInfoCacheEntity data) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is discarded, so a miss cannot be told from
      // a hit.
      __deletionAdapterOfPoiInfoCacheEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<PoiInfoCacheEntity> datas) {
    __db.beginTransaction();
    try {
      // Every delete in the list runs in this one transaction, so a failure on any element undoes
      // the earlier ones from this call.
      __deletionAdapterOfPoiInfoCacheEntity.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PoiInfoCacheEntity getEarliest() {
    // Ascending create_time with limit 1 yields the row with the smallest time. Because SQLite
    // sorts NULL first in ascending order, a row with a null create_time is picked over any dated
    // row. Among rows with equal times, the one returned is not fixed.
    final String _sql = "select * from poi_data order by create_time asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs outside a transaction. getColumnIndexOrThrow throws if any of the seven
    // columns is missing from the result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifiJson = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfFirstList = _cursor.getColumnIndexOrThrow("poi");
      final int _cursorIndexOfSecondList = _cursor.getColumnIndexOrThrow("aoi");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfDetailJson = _cursor.getColumnIndexOrThrow("loc_entity");
      final PoiInfoCacheEntity _result;
      // moveToFirst returns false on an empty table, and the method then returns null, so callers
      // must check for null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new PoiInfoCacheEntity(_tmpId);
        final String _tmpWifiJson;
        _tmpWifiJson = _cursor.getString(_cursorIndexOfWifiJson);
        _result.wifiJson = _tmpWifiJson;
        final String _tmpFirstList;
        _tmpFirstList = _cursor.getString(_cursorIndexOfFirstList);
        _result.firstList = _tmpFirstList;
        final String _tmpSecondList;
        _tmpSecondList = _cursor.getString(_cursorIndexOfSecondList);
        _result.secondList = _tmpSecondList;
        final Date _tmpCreatedAt;
        final Long _tmp;
        // isNull is checked before getLong, so a NULL timestamp reaches DateConverter.toDate as
        // null instead of as a number.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _result.createdAt = _tmpCreatedAt;
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
        _result.updatedAt = _tmpUpdatedAt;
        final String _tmpDetailJson;
        _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
        _result.detailJson = _tmpDetailJson;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in the finally block keeps both from
      // leaking when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PoiInfoCacheEntity getLatest() {
    // Descending order puts NULL last in SQLite, so a row without create_time comes back only when
    // no row has a time. For example, rows with create times 5, 9 and 7 yield the row timed 9.
    final String _sql = "select * from poi_data order by create_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifiJson = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfFirstList = _cursor.getColumnIndexOrThrow("poi");
      final int _cursorIndexOfSecondList = _cursor.getColumnIndexOrThrow("aoi");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfDetailJson = _cursor.getColumnIndexOrThrow("loc_entity");
      final PoiInfoCacheEntity _result;
      // The row is mapped exactly as in getEarliest, and an empty table gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new PoiInfoCacheEntity(_tmpId);
        final String _tmpWifiJson;
        _tmpWifiJson = _cursor.getString(_cursorIndexOfWifiJson);
        _result.wifiJson = _tmpWifiJson;
        final String _tmpFirstList;
        _tmpFirstList = _cursor.getString(_cursorIndexOfFirstList);
        _result.firstList = _tmpFirstList;
        final String _tmpSecondList;
        _tmpSecondList = _cursor.getString(_cursorIndexOfSecondList);
        _result.secondList = _tmpSecondList;
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _result.createdAt = _tmpCreatedAt;
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
        _result.updatedAt = _tmpUpdatedAt;
        final String _tmpDetailJson;
        _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
        _result.detailJson = _tmpDetailJson;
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
  public List<PoiInfoCacheEntity> getAll() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "select * from poi_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifiJson = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfFirstList = _cursor.getColumnIndexOrThrow("poi");
      final int _cursorIndexOfSecondList = _cursor.getColumnIndexOrThrow("aoi");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfDetailJson = _cursor.getColumnIndexOrThrow("loc_entity");
      // The list is sized to the cursor's row count before the loop fills it.
      final List<PoiInfoCacheEntity> _result = new ArrayList<PoiInfoCacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PoiInfoCacheEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Only the id goes through the constructor; the other six fields are assigned to the new
        // entity afterwards.
        _item = new PoiInfoCacheEntity(_tmpId);
        final String _tmpWifiJson;
        _tmpWifiJson = _cursor.getString(_cursorIndexOfWifiJson);
        _item.wifiJson = _tmpWifiJson;
        final String _tmpFirstList;
        _tmpFirstList = _cursor.getString(_cursorIndexOfFirstList);
        _item.firstList = _tmpFirstList;
        final String _tmpSecondList;
        _tmpSecondList = _cursor.getString(_cursorIndexOfSecondList);
        _item.secondList = _tmpSecondList;
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpCreatedAt;
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
        _item.updatedAt = _tmpUpdatedAt;
        final String _tmpDetailJson;
        _tmpDetailJson = _cursor.getString(_cursorIndexOfDetailJson);
        _item.detailJson = _tmpDetailJson;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed here even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
