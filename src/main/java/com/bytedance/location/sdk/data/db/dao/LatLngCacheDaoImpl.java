/*
 * Reads and writes rows of the geo_cache_data table through the Room database passed to the
 * constructor. The constructor builds an insert adapter, a delete adapter keyed on unique_id and a
 * shared UPDATE statement. Each write method wraps its work in a transaction that commits only
 * when setTransactionSuccessful is reached, so an exception rolls it back. Both queries build
 * entities from a cursor and turn the update_time column from a Long into a Date through
 * DateConverter.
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
import com.bytedance.location.sdk.data.db.entity.LatLngCacheEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class LatLngCacheDaoImpl implements LatLngCacheDao {
  // Every adapter, the shared statement and both queries run on this one database, so they share
  // its transaction state.
  private final RoomDatabase __db;

  // The adapter uses INSERT OR ABORT, so a row that breaks a table constraint makes insert throw
  // rather than replace an existing row.
  private final EntityInsertionAdapter __insertionAdapterOfLatLngCacheEntity;

  // Deletes match on unique_id alone, and every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLatLngCacheEntity;

  // This statement is shared across calls, so every acquire() in update must be paired with
  // a release().
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public LatLngCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLatLngCacheEntity = new EntityInsertionAdapter<LatLngCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `geo_cache_data`(`unique_id`,`geo_hash_code`,`cache_num`,`update_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatLngCacheEntity value) {
        // Placeholders 1 to 4 follow the column order in createQuery. A null id or geoHash is
        // bound as SQL NULL rather than skipped, which keeps the later positions aligned.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.geoHash == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.geoHash);
        }
        // level is a primitive int, so it needs no null branch.
        stmt.bindLong(3, value.level);
        final Long _tmp;
        // A null result from the converter is stored as NULL in update_time.
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLatLngCacheEntity = new EntityDeletionOrUpdateAdapter<LatLngCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `geo_cache_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatLngCacheEntity value) {
        // A null id binds NULL, and unique_id = NULL is never true in SQL, so such an entity
        // deletes nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // It sets cache_num and update_time on every row whose geo_hash_code matches.
        final String _query = "UPDATE geo_cache_data SET cache_num = ?, update_time =? WHERE geo_hash_code = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LatLngCacheEntity latLngCacheEntity) {
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLatLngCacheEntity.insert(latLngCacheEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LatLngCacheEntity latLngCacheEntity) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is dropped, so the caller cannot tell
      // whether any row matched.
      __deletionAdapterOfLatLngCacheEntity.handle(latLngCacheEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<LatLngCacheEntity> entities) {
    __db.beginTransaction();
    try {
      // All deletes for the list run inside one transaction, so a failure on any element rolls
      // back the deletes this call already made.
      __deletionAdapterOfLatLngCacheEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were updated. It is 0 when no row has that geo hash or when
  // geoHashCode is null, since a NULL parameter matches no row.
  @Override
  public int update(String geoHashCode, int cacheNum, Date updateTime) {
    // The statement is acquired before the transaction begins and released after it ends. Because
    // the release sits in the finally block, the statement goes back for reuse even when binding
    // or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      // Indices 1, 2 and 3 match cache_num, update_time and geo_hash_code in the UPDATE text. For
      // example, update("abc", 5, d) sets cache_num to 5 and update_time from d on every row whose
      // hash is "abc".
      int _argIndex = 1;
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
      if (geoHashCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, geoHashCode);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public List<LatLngCacheEntity> getOldest(long limit) {
    // Rows come back by ascending update_time, and SQLite sorts NULL before any value, so undated
    // rows come first. For example, limit 2 over rows timed 30, 10 and 20 returns the rows timed
    // 10 and 20, and SQLite treats a negative limit as no limit.
    final String _sql = "select * from geo_cache_data order by update_time asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The query runs outside any transaction. getColumnIndexOrThrow below throws if the result
    // lacks one of the four columns.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("geo_hash_code");
      final int _cursorIndexOfPrecision = _cursor.getColumnIndexOrThrow("cache_num");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("update_time");
      // The list is sized to the cursor's row count, so it does not grow while the loop fills it.
      final List<LatLngCacheEntity> _result = new ArrayList<LatLngCacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LatLngCacheEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Only the id goes through the constructor; the other three fields are set on the new
        // entity afterwards.
        _item = new LatLngCacheEntity(_tmpId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.geoHash = _tmpKey;
        final int _tmpPrecision;
        _tmpPrecision = _cursor.getInt(_cursorIndexOfPrecision);
        _item.level = _tmpPrecision;
        final Date _tmpCreatedAt;
        final Long _tmp;
        // isNull is checked first because getLong has no way to return NULL. A null update_time
        // therefore reaches DateConverter.toDate as null.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpCreatedAt;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in the finally block, so both happen
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LatLngCacheEntity> getAll() {
    // There is no ORDER BY, so the row order is whatever SQLite returns. Each row is mapped the
    // same way as in getOldest.
    final String _sql = "select * from geo_cache_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("geo_hash_code");
      final int _cursorIndexOfPrecision = _cursor.getColumnIndexOrThrow("cache_num");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("update_time");
      final List<LatLngCacheEntity> _result = new ArrayList<LatLngCacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LatLngCacheEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item = new LatLngCacheEntity(_tmpId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.geoHash = _tmpKey;
        final int _tmpPrecision;
        _tmpPrecision = _cursor.getInt(_cursorIndexOfPrecision);
        _item.level = _tmpPrecision;
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _item.createdAt = _tmpCreatedAt;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
