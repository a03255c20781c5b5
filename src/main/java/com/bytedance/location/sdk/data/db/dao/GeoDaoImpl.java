/*
 * Stores LocationRecord rows in the geo_data table through a RoomDatabase. The insertion and
 * deletion adapters are built once in the constructor, and each write runs in its own transaction.
 * Reads acquire a pooled query and map cursor rows back into records. Field and column names
 * differ: data is stored in code and signature in addr, so both the bind order and the read-side
 * column lookups depend on this mapping. createdAt passes through DateConverter as epoch
 * milliseconds, with null kept as NULL.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.LocationRecord;

import java.util.ArrayList;
import java.util.List;

public class GeoDaoImpl implements GeoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfLocationRecord;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationRecord;

    public GeoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind indexes 1 to 4 follow the column list in this INSERT: key, then data into code,
        // signature into addr, and createdAt. Reordering either side breaks the mapping.
        this.__insertionAdapterOfLocationRecord = new EntityInsertionAdapter<LocationRecord>(__db) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `geo_data`(`unique_id`,`code`,`addr`,`create_time`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, LocationRecord value) {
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
                if (value.signature == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.signature);
                }
                final Long _tmp;
                // A null createdAt converts to a null Long and is bound as NULL; otherwise it is
                // bound as milliseconds, so a Date 5,000 ms after the epoch binds 5000.
                _tmp = DateConverter.toTimestamp(value.createdAt);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
            }
        };
        // Deletion matches on unique_id only; a record with a null key binds NULL and removes
        // nothing.
        this.__deletionAdapterOfLocationRecord = new EntityDeletionOrUpdateAdapter<LocationRecord>(__db) {
            public String createQuery() {
                return "DELETE FROM `geo_data` WHERE `unique_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LocationRecord value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
            }
        };
    }

    @Override
    public void insert(final LocationRecord loc) {
        // The commit happens only when the insert returns normally; endTransaction in finally
        // rolls back otherwise.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocationRecord.insert(loc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final LocationRecord loc) {
        __db.beginTransaction();
        try {
            // This deletes at most the row whose unique_id matches; an absent key changes nothing.
            __deletionAdapterOfLocationRecord.handle(loc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<LocationRecord> list) {
        __db.beginTransaction();
        try {
            // Every listed record is deleted within this one transaction, so the deletions commit
            // together or not at all.
            __deletionAdapterOfLocationRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LocationRecord getOldest() {
        // The earliest create_time comes first; SQLite sorts NULL below every value, so a row with
        // no create_time would be returned first.
        final String _sql = "select * from geo_data order by create_time asc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("unique_id");
            // code maps to data and addr maps to signature; a renamed column makes
            // getColumnIndexOrThrow throw.
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("addr");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("create_time");
            final LocationRecord _result;
            // An empty table gives no first row, so the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result = new LocationRecord(_tmpKey);
                _result.data = _cursor.getString(_cursorIndexOfData);
                _result.signature = _cursor.getString(_cursorIndexOfSignature);
                final Long _tmp;
                // getLong would return 0 for NULL, turning a missing date into the epoch, so NULL
                // is kept as a null Date.
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _result.createdAt = DateConverter.toDate(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LocationRecord> getAll() {
        final String _sql = "select * from geo_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("addr");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("create_time");
            // An empty table yields an empty list rather than null.
            final List<LocationRecord> _result = new ArrayList<LocationRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocationRecord _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item = new LocationRecord(_tmpKey);
                _item.data = _cursor.getString(_cursorIndexOfData);
                _item.signature = _cursor.getString(_cursorIndexOfSignature);
                final Long _tmp;
                // The same NULL check applies per row, so each missing create_time stays a null
                // Date.
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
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
