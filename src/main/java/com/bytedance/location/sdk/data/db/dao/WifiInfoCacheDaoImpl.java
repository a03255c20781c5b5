/*
 * Caches WifiInfoCacheEntity records in the wifi_data table through Room. Each row holds a string
 * id, two JSON strings and two timestamps stored as longs. Writes go through one insertion adapter
 * and one delete-by-id adapter, and each call runs in its own transaction. Both readers build
 * entities through the id constructor and then fill the remaining fields from the cursor.
 * getOldest and getAll share the same column mapping, so a schema change must be made in both
 * readers and in the binding.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.entity.WifiInfoCacheEntity;

import java.util.ArrayList;
import java.util.List;

public class WifiInfoCacheDaoImpl implements WifiInfoCacheDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public WifiInfoCacheDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<WifiInfoCacheEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as a repeated id where unique_id is a
                // key, fail with an exception. The surrounding transaction then rolls back, so an
                // existing entry is never overwritten; replacing it takes a delete before the
                // insert.
                return "INSERT OR ABORT INTO `wifi_data`(`unique_id`,`wifi`,`loc`,`create_time`,`update_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiInfoCacheEntity value) {
                // Each nullable string is bound as SQL NULL when absent, because bindString does
                // not take null. Indexes 1 to 5 follow the column list in createQuery.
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
                if (value.latLngJson == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.latLngJson);
                }
                final Long _tmp;
                // Both dates pass through DateConverter.toTimestamp; a null result leaves the
                // column NULL.
                _tmp = com.bytedance.location.sdk.data.db.converter.DateConverter.toTimestamp(value.createdAt);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = com.bytedance.location.sdk.data.db.converter.DateConverter.toTimestamp(value.updatedAt);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<WifiInfoCacheEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by unique_id only. A null id binds NULL, which equals no row, so nothing
                // is removed.
                return "DELETE FROM `wifi_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiInfoCacheEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    @Override
    public void insert(WifiInfoCacheEntity wifiInfoCache) {
        // A failing insert skips setTransactionSuccessful, so endTransaction rolls it back and the
        // exception reaches the caller.
        this.database.beginTransaction();
        try {
            insertionAdapter.insert(wifiInfoCache);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(WifiInfoCacheEntity wifiInfoCache) {
        this.database.beginTransaction();
        try {
            deletionAdapter.handle(wifiInfoCache);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<WifiInfoCacheEntity> wifiInfoCache) {
        this.database.beginTransaction();
        try {
            // All deletions share one transaction, so if any of them throws, none of the listed
            // rows are removed. Ids with no matching row are skipped, and an empty list changes
            // nothing.
            deletionAdapter.handleMultiple(wifiInfoCache);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public WifiInfoCacheEntity getOldest() {
        // The earliest create_time comes first, and only one row is read. SQLite orders NULL
        // before numbers, so an entry without a creation time is returned ahead of any dated one.
        final String _sql = "select * from wifi_data order by create_time asc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cursor and the pooled statement are released in finally, even when a column lookup
        // throws.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfWifi = _cursor.getColumnIndexOrThrow("wifi");
            final int _cursorIndexOfLoc = _cursor.getColumnIndexOrThrow("loc");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final WifiInfoCacheEntity _result;
            // An empty table returns null, so callers must check the result before using it.
            if (_cursor.moveToFirst()) {
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                // The id is read first because the entity is built through its id constructor; the
                // remaining fields are set afterwards.
                _result = new WifiInfoCacheEntity(_tmpUniqueId);
                _result.wifiJson = _cursor.getString(_cursorIndexOfWifi);
                _result.latLngJson = _cursor.getString(_cursorIndexOfLoc);
                final Long _tmp;
                // isNull is checked before getLong so a NULL stays null instead of becoming 0
                // before DateConverter.toDate.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _result.createdAt = com.bytedance.location.sdk.data.db.converter.DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _result.updatedAt = com.bytedance.location.sdk.data.db.converter.DateConverter.toDate(_tmp_1);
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
    public List<WifiInfoCacheEntity> getAll() {
        // There is no ORDER BY, so the rows come back in whatever order SQLite returns them, and
        // callers should not rely on that order.
        final String _sql = "select * from wifi_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfWifi = _cursor.getColumnIndexOrThrow("wifi");
            final int _cursorIndexOfLoc = _cursor.getColumnIndexOrThrow("loc");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            // The list is presized with the row count; an empty table gives an empty list rather
            // than null.
            final List<WifiInfoCacheEntity> _result = new ArrayList<WifiInfoCacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WifiInfoCacheEntity _item;
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item = new WifiInfoCacheEntity(_tmpUniqueId);
                _item.wifiJson = _cursor.getString(_cursorIndexOfWifi);
                _item.latLngJson = _cursor.getString(_cursorIndexOfLoc);
                final Long _tmp;
                // The same NULL check as in getOldest keeps missing timestamps null for each row.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createdAt = com.bytedance.location.sdk.data.db.converter.DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _item.updatedAt = com.bytedance.location.sdk.data.db.converter.DateConverter.toDate(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement matches getOldest, and both run
            // even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
