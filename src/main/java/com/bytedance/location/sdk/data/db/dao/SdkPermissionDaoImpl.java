/*
 * Stores and reads permission and location-state snapshots in the sdk_permissions table through
 * Room. The constructor builds one insert adapter and one delete adapter over the shared
 * RoomDatabase. insert and deleteAll each wrap their adapter call in a transaction, and getAll
 * maps every row back into a new entity. Booleans are stored as 1 or 0 integers and the timestamp
 * as a long. The column order in the insert SQL must therefore stay matched to both the bind
 * indexes and the columns that getAll reads.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.entity.SdkPermissionEntity;

import java.util.ArrayList;
import java.util.List;

public class SdkPermissionDaoImpl implements SdkPermissionDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public SdkPermissionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SdkPermissionEntity>(database) {
      @Override
      public String createQuery() {
        // Placeholders are 1-based and follow this column list. nullif turns a bound id of 0 into
        // NULL, so an entity with the default id stores NULL in pid; for an INTEGER PRIMARY KEY
        // column, SQLite then assigns a new rowid. OR ABORT makes a constraint conflict fail the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `sdk_permissions`(`pid`,`location_service`,`location_permission`,`access_cell`,`access_gnss`,`access_wifi`,`create_time`,`offline_locate`,`wifi_cache`,`cell_cache`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SdkPermissionEntity value) {
        // Each bind index matches a column position in createQuery, e.g. index 8 fills
        // offline_locate from coarseLocation. Reordering either side stores values in the wrong
        // columns without any error.
        stmt.bindLong(1, value.id);
        // true is stored as 1 and false as 0; getAll reads any nonzero value back as true.
        stmt.bindLong(2, value.locationServiceEnabled ? 1 : 0);
        stmt.bindLong(3, value.fineLocation ? 1 : 0);
        stmt.bindLong(4, value.phoneState ? 1 : 0);
        stmt.bindLong(5, value.gpsEnabled ? 1 : 0);
        stmt.bindLong(6, value.wifiState ? 1 : 0);
        stmt.bindLong(7, value.updateTime);
        stmt.bindLong(8, value.coarseLocation ? 1 : 0);
        stmt.bindLong(9, value.wifiEnabled ? 1 : 0);
        stmt.bindLong(10, value.backgroundLocation ? 1 : 0);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SdkPermissionEntity>(database) {
      @Override
      public String createQuery() {
        // Rows are matched only by pid, so the entity's other fields have no effect on which row
        // is deleted.
        return "DELETE FROM `sdk_permissions` WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SdkPermissionEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(SdkPermissionEntity model) {
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block rolls the write back.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(model);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<SdkPermissionEntity> list) {
    this.database.beginTransaction();
    try {
      // Runs the delete once per entity inside this single transaction, so either every matching
      // row goes or, on an exception, none does. Entities whose pid matches no row are skipped
      // without error, and an empty list deletes nothing.
      deletionAdapter.handleMultiple(list);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<SdkPermissionEntity> getAll() {
    final String _sql = "select * from sdk_permissions";
    // Acquires a pooled query with zero bind arguments; it is released only after the cursor is
    // closed, in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; the
      // finally block still closes the cursor and releases the statement.
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("location_service");
      final int _cursorIndexOfGranted = _cursor.getColumnIndexOrThrow("location_permission");
      final int _cursorIndexOfAccessCell = _cursor.getColumnIndexOrThrow("access_cell");
      final int _cursorIndexOfAccessGnss = _cursor.getColumnIndexOrThrow("access_gnss");
      final int _cursorIndexOfAccessWifi = _cursor.getColumnIndexOrThrow("access_wifi");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfAllowBackground = _cursor.getColumnIndexOrThrow("offline_locate");
      final int _cursorIndexOfAllowNetwork = _cursor.getColumnIndexOrThrow("wifi_cache");
      final int _cursorIndexOfAllowSensor = _cursor.getColumnIndexOrThrow("cell_cache");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<SdkPermissionEntity> _result = new ArrayList<SdkPermissionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SdkPermissionEntity _item;
        _item = new SdkPermissionEntity();
        // The column-to-field pairing mirrors the bind order in the insertion adapter, e.g.
        // cell_cache fills backgroundLocation just as bind index 10 wrote it.
        _item.id = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _item.locationServiceEnabled = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGranted);
        _item.fineLocation = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAccessCell);
        _item.phoneState = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAccessGnss);
        _item.gpsEnabled = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAccessWifi);
        _item.wifiState = _tmp_4 != 0;
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAllowBackground);
        _item.coarseLocation = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAllowNetwork);
        _item.wifiEnabled = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAllowSensor);
        _item.backgroundLocation = _tmp_7 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
