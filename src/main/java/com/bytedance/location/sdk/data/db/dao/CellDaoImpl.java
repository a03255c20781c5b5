/*
 * Stores CacheRecord rows in the cell_data table through a RoomDatabase. The insertion and
 * deletion adapters are built once in the constructor and reused by every write, and each write
 * runs inside its own transaction. Each read acquires a pooled query, walks the cursor and maps
 * columns back into CacheRecord objects. Dates pass through DateConverter as epoch milliseconds,
 * so a null Date is stored as SQL NULL and read back as null. Deletes match on unique_id alone, so
 * the other fields of the record passed in play no part.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.CacheRecord;

import java.util.ArrayList;
import java.util.List;

public class CellDaoImpl implements CellDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCacheRecord;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheRecord;

    public CellDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in this INSERT must match bind indexes 1 to 5 below. OR ABORT makes a
        // constraint violation fail the statement instead of replacing the existing row.
        this.__insertionAdapterOfCacheRecord = new EntityInsertionAdapter<CacheRecord>(__db) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `cell_data`(`unique_id`,`cell`,`loc`,`create_time`,`update_time`) VALUES (?,?,?,?,?)";
            }

            // Null strings are bound with bindNull rather than passed to bindString, so absent
            // fields become SQL NULL.
            public void bind(SupportSQLiteStatement stmt, CacheRecord value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.cellInfo == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cellInfo);
                }
                if (value.location == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.location);
                }
                final Long _tmp;
                // The Date becomes epoch milliseconds, so a Date 1,000 ms after the epoch binds
                // 1000, and a null Date falls through to bindNull.
                _tmp = DateConverter.toTimestamp(value.createdAt);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateConverter.toTimestamp(value.updatedAt);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
            }
        };
        // Deletion binds only unique_id. A record with a null key binds NULL, and since `unique_id
        // = NULL` never matches in SQL, such a delete removes nothing.
        this.__deletionAdapterOfCacheRecord = new EntityDeletionOrUpdateAdapter<CacheRecord>(__db) {
            public String createQuery() {
                return "DELETE FROM `cell_data` WHERE `unique_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, CacheRecord value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
            }
        };
    }

    @Override
    public void insert(final CacheRecord record) {
        // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
        // finally then commits, or rolls back when the flag was never set.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCacheRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final CacheRecord record) {
        __db.beginTransaction();
        try {
            // This deletes the row whose unique_id matches; if none matches, nothing changes and
            // no error is raised.
            __deletionAdapterOfCacheRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<CacheRecord> records) {
        __db.beginTransaction();
        try {
            // The statement runs once per record inside this single transaction, so either all the
            // deletions commit or none do.
            __deletionAdapterOfCacheRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CacheRecord getOldest() {
        // Ascending create_time with limit 1 yields the earliest-created row; SQLite sorts NULL
        // below every value, so a row with no create_time would be returned first.
        final String _sql = "select * from cell_data order by create_time asc limit 1";
        // No placeholders, so zero arguments; the pooled statement must be released in finally to
        // return it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, before any row is read; a missing column
            // throws IllegalArgumentException.
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfCell = _cursor.getColumnIndexOrThrow("cell");
            final int _cursorIndexOfLoc = _cursor.getColumnIndexOrThrow("loc");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final CacheRecord _result;
            // An empty table has no first row, so the result is null and callers must check for
            // it.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result = new CacheRecord(_tmpKey);
                _result.cellInfo = _cursor.getString(_cursorIndexOfCell);
                _result.location = _cursor.getString(_cursorIndexOfLoc);
                final Long _tmp;
                // The isNull check is needed because getLong returns 0 for NULL, which would turn
                // a missing date into the epoch.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _result.createdAt = DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _result.updatedAt = DateConverter.toDate(_tmp_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CacheRecord> getAll() {
        final String _sql = "select * from cell_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfCell = _cursor.getColumnIndexOrThrow("cell");
            final int _cursorIndexOfLoc = _cursor.getColumnIndexOrThrow("loc");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            // Capacity is sized to the row count; an empty table yields an empty list, never null.
            final List<CacheRecord> _result = new ArrayList<CacheRecord>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                final CacheRecord _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item = new CacheRecord(_tmpKey);
                _item.cellInfo = _cursor.getString(_cursorIndexOfCell);
                _item.location = _cursor.getString(_cursorIndexOfLoc);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createdAt = DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _item.updatedAt = DateConverter.toDate(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
