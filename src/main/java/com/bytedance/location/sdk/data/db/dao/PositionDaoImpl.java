/*
 * Writes SimpleRecord objects to the position_data table of a Room database and reads them back,
 * storing key in unique_id, data in pos and createdAt in create_time through DateConverter.
 * Inserts and list deletes each run in one transaction that commits only when the adapter call
 * returns. getAll maps every row back into a new SimpleRecord.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.SimpleRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PositionDaoImpl implements PositionDao {
  private final RoomDatabase database;

  /**
   * INSERT OR ABORT makes a constraint conflict throw from insert rather than overwrite the stored
   * row.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  public PositionDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<SimpleRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `position_data`(`unique_id`,`pos`,`create_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleRecord value) {
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, SimpleRecord value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SimpleRecord>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by unique_id only, and a record with a null key matches nothing.
        return "DELETE FROM `position_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleRecord value) {
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, SimpleRecord value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
  }

  @Override
  public void insert(final SimpleRecord object) {
    this.database.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back before
      // the exception propagates.
      insertAdapter.insert(object);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<SimpleRecord> records) {
    this.database.beginTransaction();
    try {
      // Every record of the list is deleted inside this single transaction, so a failure midway
      // keeps all of them.
      deleteAdapter.handleMultiple(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<SimpleRecord> getAll() {
    // There is no ORDER BY, so row order is unspecified; an empty table yields an empty list
    // rather than null.
    final String _sql = "select * from position_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfPos = _cursor.getColumnIndexOrThrow("pos");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final List<SimpleRecord> _result = new ArrayList<SimpleRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleRecord _item;
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item = new SimpleRecord(_tmpUniqueId);
        final String _tmpPos;
        _tmpPos = _cursor.getString(_cursorIndexOfPos);
        _item.data = _tmpPos;
        final Date _tmpCreateTime;
        final Long _tmp;
        // A NULL create_time stays a null Long until DateConverter converts it for createdAt.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpCreateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
