/*
 * Stores SettingRecord objects in the geo_cache_data table of a Room database and reads them back,
 * mapping key to unique_id, name to geo_hash_code, version to cache_num and createdAt to
 * update_time. The constructor prepares an insert adapter, a delete adapter keyed on unique_id and
 * one shared UPDATE statement, all tied to the same database. Each write method runs its statement
 * in a transaction that commits only when the statement returns without throwing. update changes
 * the count and time of rows by geo_hash_code, while getOldest and getAll rebuild records through
 * the same column mapping, passing update_time through DateConverter in both directions.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.SettingRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeoCacheDaoImpl implements RecordDao {
  private final RoomDatabase database;

  /**
   * Prepares INSERT OR ABORT statements, so an insert that breaks a table constraint makes insert
   * throw instead of replacing or skipping the existing row.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Deletes match on unique_id alone; every other field of the record passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * One compiled UPDATE is reused across calls: acquire hands it out, and release must follow each
   * use so the next caller can take it.
   */
  private final SharedSQLiteStatement updateStatement;

  /**
   * All three helpers are bound to __db, and the methods below begin and end their transactions on
   * that same database object.
   */
  public GeoCacheDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<SettingRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `geo_cache_data`(`unique_id`,`geo_hash_code`,`cache_num`,`update_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingRecord value) {
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, SettingRecord value) {
        // A null key is bound as SQL NULL rather than skipped, so all four placeholders are still
        // set in column order.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.version);
        final Long _tmp;
        // DateConverter may yield null here, and that case stores NULL in update_time instead of a
        // number.
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SettingRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `geo_cache_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingRecord value) {
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, SettingRecord value) {
        // With a null key the WHERE clause compares against NULL, which SQL never treats as equal,
        // so nothing is deleted.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE geo_cache_data SET cache_num = ?, update_time =? WHERE geo_hash_code = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SettingRecord record) {
    // If insert throws, setTransactionSuccessful is never reached and endTransaction in the
    // finally block rolls back, so an aborted insert leaves the table unchanged and the exception
    // still reaches the caller.
    this.database.beginTransaction();
    try {
      insertAdapter.insert(record);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final SettingRecord record) {
    this.database.beginTransaction();
    try {
      deleteAdapter.handle(record);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<SettingRecord> records) {
    this.database.beginTransaction();
    try {
      // All deletions of the list share one transaction, so if any of them throws, none of the
      // list's deletions are kept.
      deleteAdapter.handleMultiple(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int update(final String geohash, final int cacheNum, final Date updateTime) {
    // The statement is acquired before the transaction and released only after it ends, in the
    // finally block, so it goes back even when binding or execution throws.
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    int _argIndex = 1;
    this.database.beginTransaction();
    try {
      _stmt.bindLong(_argIndex, cacheNum);
      _argIndex = 2;
      final Long _tmp;
      _tmp = DateConverter.toTimestamp(updateTime);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 3;
      // A null geohash matches no rows, since geo_hash_code = NULL is never true, and the method
      // then returns 0.
      if (geohash == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, geohash);
      }
      // Returns how many rows carried this geo_hash_code; every row sharing the geohash is
      // updated, so two matching rows give 2.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public List<SettingRecord> getOldest(long size) {
    // In SQLite's ascending order a NULL update_time sorts before any timestamp, so undated rows
    // are picked first; a size of 0 yields an empty list and a negative size removes the limit.
    final String _sql = "select * from geo_cache_data order by update_time asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = this.database.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the result lacks one of these columns.
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfGeoHashCode = _cursor.getColumnIndexOrThrow("geo_hash_code");
      final int _cursorIndexOfCacheNum = _cursor.getColumnIndexOrThrow("cache_num");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      // The list is sized to the row count. For example, size 3 with five stored rows returns
      // three records, oldest update_time first.
      final List<SettingRecord> _result = new ArrayList<SettingRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SettingRecord _item;
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item = new SettingRecord(_tmpUniqueId);
        final String _tmpGeoHashCode;
        _tmpGeoHashCode = _cursor.getString(_cursorIndexOfGeoHashCode);
        _item.name = _tmpGeoHashCode;
        final int _tmpCacheNum;
        _tmpCacheNum = _cursor.getInt(_cursorIndexOfCacheNum);
        _item.version = _tmpCacheNum;
        final Date _tmpUpdateTime;
        final Long _tmp;
        // A NULL column is turned into a null Long before DateConverter sees it, instead of being
        // read through getLong.
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _tmpUpdateTime = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpUpdateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled RoomSQLiteQuery
      // even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SettingRecord> getAll() {
    // Reads every row in no specified order; an empty table gives an empty list, never null.
    final String _sql = "select * from geo_cache_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfGeoHashCode = _cursor.getColumnIndexOrThrow("geo_hash_code");
      final int _cursorIndexOfCacheNum = _cursor.getColumnIndexOrThrow("cache_num");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final List<SettingRecord> _result = new ArrayList<SettingRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SettingRecord _item;
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item = new SettingRecord(_tmpUniqueId);
        final String _tmpGeoHashCode;
        _tmpGeoHashCode = _cursor.getString(_cursorIndexOfGeoHashCode);
        _item.name = _tmpGeoHashCode;
        final int _tmpCacheNum;
        _tmpCacheNum = _cursor.getInt(_cursorIndexOfCacheNum);
        _item.version = _tmpCacheNum;
        final Date _tmpUpdateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _tmpUpdateTime = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpUpdateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
