/*
 * Keeps BulkRecord objects in the poi_data table of a Room database, storing locations in wifi,
 * networkLocations in poi, modules in aoi and networkInfo in loc_entity, with the two dates in
 * create_time and update_time. The constructor prepares an insert adapter and a delete adapter
 * keyed on unique_id. insert, delete and deleteAll each run in their own transaction. getOldest
 * and getLatest pick one row by create_time and return null for an empty table, while getAll
 * returns every row; all three copy the columns back into a new BulkRecord the same way,
 * converting timestamps through DateConverter.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.BulkRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoiDaoImpl implements PoiDao {
  private final RoomDatabase database;

  /**
   * Uses INSERT OR ABORT, so a row whose values break a constraint makes insert throw and the
   * enclosing transaction is rolled back.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  public PoiDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<BulkRecord>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders are filled by position in bindEntity, so this column list and
        // bind indices 1 to 7 must be changed together.
        return "INSERT OR ABORT INTO `poi_data`(`unique_id`,`wifi`,`poi`,`aoi`,`create_time`,`update_time`,`loc_entity`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BulkRecord value) {
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, BulkRecord value) {
        // Each nullable field is bound as NULL when absent, so every placeholder is set before the
        // statement runs.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.locations == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.locations);
        }
        if (value.networkLocations == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.networkLocations);
        }
        if (value.modules == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.modules);
        }
        final Long _tmp;
        // createdAt and updatedAt go through DateConverter separately, and a null result stores
        // NULL in that column alone.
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
        if (value.networkInfo == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.networkInfo);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BulkRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound; a record with a null key deletes nothing, since unique_id = NULL
        // never matches.
        return "DELETE FROM `poi_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BulkRecord value) {
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, BulkRecord value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
  }

  @Override
  public void insert(final BulkRecord object) {
    // The transaction commits only if insert returns; if it throws, endTransaction in finally
    // rolls back and the exception reaches the caller.
    this.database.beginTransaction();
    try {
      insertAdapter.insert(object);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final BulkRecord object) {
    this.database.beginTransaction();
    try {
      // handle's count of deleted rows is discarded, so deleting a record whose key is not stored
      // passes silently.
      deleteAdapter.handle(object);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<BulkRecord> records) {
    this.database.beginTransaction();
    try {
      // The whole list is deleted in one transaction, so a failure partway leaves every row of the
      // list in place.
      deleteAdapter.handleMultiple(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public BulkRecord getOldest() {
    // Picks the row with the smallest create_time. Rows with a NULL create_time sort before any
    // timestamp in SQLite, so such a row is returned first, and among equal times the row chosen
    // is unspecified.
    final String _sql = "select * from poi_data order by create_time asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifi = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfPoi = _cursor.getColumnIndexOrThrow("poi");
      final int _cursorIndexOfAoi = _cursor.getColumnIndexOrThrow("aoi");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLocEntity = _cursor.getColumnIndexOrThrow("loc_entity");
      final BulkRecord _result;
      // moveToFirst returns false on an empty result, which is how an empty table becomes a null
      // return.
      if(_cursor.moveToFirst()) {
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result = new BulkRecord(_tmpUniqueId);
        final String _tmpWifi;
        _tmpWifi = _cursor.getString(_cursorIndexOfWifi);
        _result.locations = _tmpWifi;
        final String _tmpPoi;
        _tmpPoi = _cursor.getString(_cursorIndexOfPoi);
        _result.networkLocations = _tmpPoi;
        final String _tmpAoi;
        _tmpAoi = _cursor.getString(_cursorIndexOfAoi);
        _result.modules = _tmpAoi;
        final Date _tmpCreateTime;
        final Long _tmp;
        // A NULL timestamp is kept as a null Long before DateConverter, rather than being read
        // through getLong.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.toDate(_tmp);
        _result.createdAt = _tmpCreateTime;
        final Date _tmpUpdateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        // update_time is read independently of create_time, so one date can be null while the
        // other is set.
        _tmpUpdateTime = DateConverter.toDate(_tmp_1);
        _result.updatedAt = _tmpUpdateTime;
        final String _tmpLocEntity;
        _tmpLocEntity = _cursor.getString(_cursorIndexOfLocEntity);
        _result.networkInfo = _tmpLocEntity;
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
  public BulkRecord getLatest() {
    // Uses the same mapping as getOldest but in descending order, so the newest create_time wins
    // and rows with a NULL create_time come last; one of them is returned only when every row has
    // NULL.
    final String _sql = "select * from poi_data order by create_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifi = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfPoi = _cursor.getColumnIndexOrThrow("poi");
      final int _cursorIndexOfAoi = _cursor.getColumnIndexOrThrow("aoi");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLocEntity = _cursor.getColumnIndexOrThrow("loc_entity");
      final BulkRecord _result;
      // Returns null instead of throwing when poi_data has no rows, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result = new BulkRecord(_tmpUniqueId);
        final String _tmpWifi;
        _tmpWifi = _cursor.getString(_cursorIndexOfWifi);
        _result.locations = _tmpWifi;
        final String _tmpPoi;
        _tmpPoi = _cursor.getString(_cursorIndexOfPoi);
        _result.networkLocations = _tmpPoi;
        final String _tmpAoi;
        _tmpAoi = _cursor.getString(_cursorIndexOfAoi);
        _result.modules = _tmpAoi;
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.toDate(_tmp);
        _result.createdAt = _tmpCreateTime;
        final Date _tmpUpdateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _tmpUpdateTime = DateConverter.toDate(_tmp_1);
        _result.updatedAt = _tmpUpdateTime;
        final String _tmpLocEntity;
        _tmpLocEntity = _cursor.getString(_cursorIndexOfLocEntity);
        _result.networkInfo = _tmpLocEntity;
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
  public List<BulkRecord> getAll() {
    // Returns all rows in no specified order, as a list sized to the cursor's count; an empty
    // table gives an empty list.
    final String _sql = "select * from poi_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifi = _cursor.getColumnIndexOrThrow("wifi");
      final int _cursorIndexOfPoi = _cursor.getColumnIndexOrThrow("poi");
      final int _cursorIndexOfAoi = _cursor.getColumnIndexOrThrow("aoi");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLocEntity = _cursor.getColumnIndexOrThrow("loc_entity");
      final List<BulkRecord> _result = new ArrayList<BulkRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BulkRecord _item;
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item = new BulkRecord(_tmpUniqueId);
        final String _tmpWifi;
        _tmpWifi = _cursor.getString(_cursorIndexOfWifi);
        _item.locations = _tmpWifi;
        final String _tmpPoi;
        _tmpPoi = _cursor.getString(_cursorIndexOfPoi);
        _item.networkLocations = _tmpPoi;
        final String _tmpAoi;
        _tmpAoi = _cursor.getString(_cursorIndexOfAoi);
        _item.modules = _tmpAoi;
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpCreateTime;
        final Date _tmpUpdateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _tmpUpdateTime = DateConverter.toDate(_tmp_1);
        _item.updatedAt = _tmpUpdateTime;
        final String _tmpLocEntity;
        _tmpLocEntity = _cursor.getString(_cursorIndexOfLocEntity);
        _item.networkInfo = _tmpLocEntity;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool in finally, also when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
