/*
 * Implements GeocodeDao on the geo_data table via Room. The constructor prepares a four-column
 * insert and a delete keyed on unique_id, and each write method runs in its own transaction. The
 * insert maps geoHash to the code column and resultJson to the addr column. getOldestGeocode and
 * getAll read through pooled queries and rebuild entities, converting create_time to a Date with
 * DateConverter. Both close the cursor and release the query in finally.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.GeocodeEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class GeocodeDaoImpl implements GeocodeDao {
    /**
     * Every transaction and query below runs through this handle.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public GeocodeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GeocodeEntity>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the placeholder order that bind must follow: id, geoHash,
                // resultJson, then the converted date.
                return "INSERT OR ABORT INTO `geo_data`(`unique_id`,`code`,`addr`,`create_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeocodeEntity value) {
                // bindString does not accept null, so each nullable string gets its own bindNull
                // branch.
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
                if (value.resultJson == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.resultJson);
                }
                final Long _tmp;
                // createdAt becomes a nullable Long through DateConverter; a null result is
                // written as SQL NULL.
                _tmp = DateConverter.toTimestamp(value.createdAt);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GeocodeEntity>(database) {
            @Override
            public String createQuery() {
                // Deletion uses only the key, so an entity needs just its id set to remove its
                // row.
                return "DELETE FROM `geo_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeocodeEntity value) {
                // With a null id the statement compares unique_id to NULL, which never matches, so
                // nothing is deleted.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    @Override
    public void insert(GeocodeEntity entity) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(GeocodeEntity entity) {
        database.beginTransaction();
        try {
            // An id that matches no row is not an error; the delete simply affects nothing.
            deletionAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<GeocodeEntity> data) {
        database.beginTransaction();
        try {
            // The batch is all or nothing: one failing delete undoes the others in the same
            // transaction.
            deletionAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public GeocodeEntity getOldestGeocode() {
        // The earliest create_time wins. Since SQLite orders NULLs first in ascending sorts, an
        // undated row comes before every dated one.
        final String _sql = "select * from geo_data order by create_time asc limit 1";
        // The query is borrowed from Room's pool with no arguments and goes back through release
        // in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Indexes are resolved by name before any row is read; getColumnIndexOrThrow throws if
            // a column is absent.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfAddr = _cursor.getColumnIndexOrThrow("addr");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final GeocodeEntity _result;
            // With no rows, moveToFirst is false and the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _result = new GeocodeEntity(_tmpUniqueId);
                // The code column fills geoHash and addr fills resultJson, mirroring the insert.
                _result.geoHash = _cursor.getString(_cursorIndexOfCode);
                _result.resultJson = _cursor.getString(_cursorIndexOfAddr);
                final Long _tmp;
                // A NULL create_time is passed on as a null Long rather than read with getLong,
                // which cannot represent NULL.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _result.createdAt = DateConverter.toDate(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor and the pooled query are
            // always freed.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GeocodeEntity> getAll() {
        final String _sql = "select * from geo_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfAddr = _cursor.getColumnIndexOrThrow("addr");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            // Pre-sized from getCount; an empty table gives an empty list rather than null.
            final List<GeocodeEntity> _result = new ArrayList<GeocodeEntity>(_cursor.getCount());
            // Starting before the first row, moveToNext steps through each row once and returns
            // false after the last.
            while(_cursor.moveToNext()) {
                final GeocodeEntity _item;
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item = new GeocodeEntity(_tmpUniqueId);
                _item.geoHash = _cursor.getString(_cursorIndexOfCode);
                _item.resultJson = _cursor.getString(_cursorIndexOfAddr);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createdAt = DateConverter.toDate(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
