/*
 * Persists PayloadRecord rows in the device_data table through a RoomDatabase. Insert and bulk
 * delete each run in their own transaction using adapters built once in the constructor. Reads map
 * cursor rows back into records, and deletes match on unique_id only. getUniqueIds reads just the
 * key column, and getOldest returns up to a caller-given number of rows, earliest create_time
 * first.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.entity.PayloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DeviceDaoImpl implements DeviceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPayloadRecord;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPayloadRecord;

    public DeviceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPayloadRecord = new EntityInsertionAdapter<PayloadRecord>(__db) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `device_data`(`unique_id`,`data`,`create_time`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, PayloadRecord value) {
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
                // create_time is bound straight from timestamp, with no null branch and no
                // DateConverter, so it is stored as a raw number.
                stmt.bindLong(3, value.timestamp);
            }
        };
        // Deletion binds only unique_id; a null key binds NULL and matches no row.
        this.__deletionAdapterOfPayloadRecord = new EntityDeletionOrUpdateAdapter<PayloadRecord>(__db) {
            public String createQuery() {
                return "DELETE FROM `device_data` WHERE `unique_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, PayloadRecord value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
            }
        };
    }

    @Override
    public void insert(final PayloadRecord payloadRecord) {
        // The commit happens only if the insert returns normally; endTransaction in finally rolls
        // back otherwise.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPayloadRecord.insert(payloadRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<PayloadRecord> list) {
        __db.beginTransaction();
        try {
            // All the listed records are deleted in one transaction, so a failure part-way leaves
            // the table unchanged.
            __deletionAdapterOfPayloadRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<String> getUniqueIds() {
        final String _sql = "select unique_id from device_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = __db.query(_statement);
        try {
            // The query selects only unique_id, so column 0 is read by position; an empty table
            // yields an empty list.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PayloadRecord> getOldest(long limit) {
        // The limit is a bound parameter, so with limit 3 and five rows this returns the three
        // earliest by create_time; in SQLite a negative LIMIT means no limit.
        final String _sql = "select * from device_data order by create_time asc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("create_time");
            final List<PayloadRecord> _result = new ArrayList<PayloadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PayloadRecord _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item = new PayloadRecord(_tmpKey);
                _item.data = _cursor.getString(_cursorIndexOfData);
                // This is read without an isNull check, so a NULL create_time would come back as
                // 0.
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
