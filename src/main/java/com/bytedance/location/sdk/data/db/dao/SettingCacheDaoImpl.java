/*
 * Persists setting entries keyed by unique_id in the setting_data table through Room, and finds
 * the entry with the earliest update_time. insert and delete each run their statement adapter
 * inside a transaction. getOldest reads at most one row and turns the stored long back into a date
 * through DateConverter. The insert binding uses the same converter in the other direction.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.entity.SettingCacheEntity;

public class SettingCacheDaoImpl implements SettingCacheDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public SettingCacheDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SettingCacheEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row conflicting on a unique or primary-key constraint, such as a
        // repeated key, is replaced by the new one instead of raising an error.
        return "INSERT OR REPLACE INTO `setting_data`(`unique_id`,`setting`,`update_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingCacheEntity value) {
        // Null strings are bound as SQL NULL explicitly, because bindString does not accept null.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.configJson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.configJson);
        }
        final Long _tmp;
        // The date becomes a Long through DateConverter; a null result leaves update_time NULL.
        _tmp = com.bytedance.location.sdk.data.db.converter.DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SettingCacheEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `setting_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingCacheEntity value) {
        // Deletion matches on unique_id only. A null key binds NULL, which equals no row, so
        // nothing is deleted.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
  }

  @Override
  public void insert(SettingCacheEntity setting) {
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(setting);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(SettingCacheEntity setting) {
    this.database.beginTransaction();
    try {
      deletionAdapter.handle(setting);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public SettingCacheEntity getOldest() {
    // Ascending order puts the smallest update_time first. SQLite sorts NULL before any number, so
    // a row without a timestamp would be picked first.
    final String _sql = "select * from setting_data order by update_time asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSettingJson = _cursor.getColumnIndexOrThrow("setting");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("update_time");
      final SettingCacheEntity _result;
      // moveToFirst returns false on an empty table, so the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new SettingCacheEntity();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.configJson = _cursor.getString(_cursorIndexOfSettingJson);
        final Long _tmp;
        // isNull is checked before getLong so a stored NULL stays null instead of reading as 0
        // before DateConverter.toDate.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = com.bytedance.location.sdk.data.db.converter.DateConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
