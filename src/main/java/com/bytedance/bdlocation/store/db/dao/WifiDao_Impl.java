/*
 * Reads and writes the wifi_data table through Room. The constructor compiles three statements
 * against the given database: an insert of all three columns, a delete by unique_id and a delete
 * of every row. Each write runs in its own transaction, which commits only if
 * setTransactionSuccessful is reached, so a statement that throws leaves the table unchanged. Each
 * read acquires a pooled query and a cursor, maps the rows and releases both in finally.
 */
package com.bytedance.bdlocation.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdlocation.store.db.entity.WifiEntity;

import java.util.ArrayList;
import java.util.List;

public class WifiDao_Impl implements WifiDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT makes a constraint violation throw from insert(), and the transaction there
   * then rolls back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWifiEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWifiEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public WifiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiEntity = new EntityInsertionAdapter<WifiEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `wifi_data`(`unique_id`,`wifi_list`,`collect_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        // bindString does not take null, so a null field is bound as SQL NULL instead.
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
        if (value.wifiList == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.wifiList);
        }
        // collectTime is a primitive, so it is always bound; WifiEntity's constructor stamps it
        // with the creation time.
        stmt.bindLong(3, value.collectTime);
      }
    };
    // Rows are matched on unique_id alone. An entity whose uniqueId is null binds NULL, and since
    // NULL never equals anything in SQL, nothing is deleted.
    this.__deletionAdapterOfWifiEntity = new EntityDeletionOrUpdateAdapter<WifiEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wifi_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
      }
    };
    // Compiled once and shared; delete() must acquire it and hand it back.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM wifi_data";
      }
    };
  }

  @Override
  public void insert(WifiEntity wifiEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiEntity.insert(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWifiInfo(WifiEntity wifiEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfWifiEntity.handle(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWifiInfos(List<WifiEntity> wifiEntities) {
    __db.beginTransaction();
    try {
      // Every delete of the list shares one transaction, so either every matching row goes or, if
      // one fails, none does.
      __deletionAdapterOfWifiEntity.handleMultiple(wifiEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WifiEntity> getAllWifiInfos() {
    final String _sql = "select * from wifi_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWifiList = _cursor.getColumnIndexOrThrow("wifi_list");
      final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collect_time");
      final List<WifiEntity> _result = new ArrayList<WifiEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiEntity _item;
        // The constructor sets collectTime to the current time, so the next line must overwrite it
        // with the stored value; otherwise each row would report when it was read.
        _item = new WifiEntity(_cursor.getString(_cursorIndexOfUniqueId), _cursor.getString(_cursorIndexOfWifiList));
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
  public void delete() {
    // Acquired before the transaction and released after it ends, in finally, so the shared
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int getSize() {
    final String _sql = "select count(*) from wifi_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) yields one row even for an empty table; the 0 branch only covers a cursor with no
      // rows.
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
