/*
 * Reads and writes rows of gnss_setting_data for the GnssSettingDao contract. The constructor
 * builds one insertion adapter and one deletion adapter bound to the given database. insert and
 * delete each run their adapter inside a transaction of their own, and getLastSetting reads back
 * the newest row by update_time.
 */
package com.bytedance.bdlocation.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;

public class GnssSettingDao_Impl implements GnssSettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGnssSettingEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGnssSettingEntity;

  public GnssSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes insert an upsert keyed on unique_id: writing id "a" twice leaves one
    // row holding the second setting and update_time.
    this.__insertionAdapterOfGnssSettingEntity = new EntityInsertionAdapter<GnssSettingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gnss_setting_data`(`unique_id`,`setting`,`update_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GnssSettingEntity value) {
        // Parameters are 1-based and follow the column order of the query: 1 is unique_id, 2 is
        // setting and 3 is update_time. A null field is bound as SQL NULL.
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
        if (value.setting == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.setting);
        }
        stmt.bindLong(3, value.updateTime);
      }
    };
    this.__deletionAdapterOfGnssSettingEntity = new EntityDeletionOrUpdateAdapter<GnssSettingEntity>(__db) {
      @Override
      public String createQuery() {
        // Only unique_id is matched, so the entity's setting and update_time play no part. An id
        // with no row deletes nothing.
        return "DELETE FROM `gnss_setting_data` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GnssSettingEntity value) {
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
      }
    };
  }

  @Override
  public void insert(GnssSettingEntity enterSetting) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGnssSettingEntity.insert(enterSetting);
      // Marking success before endTransaction commits the write. If the adapter throws, this line
      // is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(GnssSettingEntity enterSetting) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGnssSettingEntity.handle(enterSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GnssSettingEntity getLastSetting() {
    // Ordered descending, so this returns the row with the largest update_time. Returns null when
    // the table is empty.
    final String _sql = "select * from gnss_setting_data order by update_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSetting = _cursor.getColumnIndexOrThrow("setting");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final GnssSettingEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpSetting;
        _tmpSetting = _cursor.getString(_cursorIndexOfSetting);
        // The constructor takes only id and setting, so update_time is copied onto the field
        // afterwards.
        _result = new GnssSettingEntity(_tmpUniqueId,_tmpSetting);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's shared pool, so it must not be used after this.
      _statement.release();
    }
  }
}
