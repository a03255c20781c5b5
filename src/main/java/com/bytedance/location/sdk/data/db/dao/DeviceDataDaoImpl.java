/*
 * Implements DeviceDataDao on the device_data table through a Room database. The constructor
 * prepares a three-column insert and a delete keyed on unique_id, and insert and deleteAll wrap
 * these in a transaction. getAllUniqueIds and getOldest read with pooled queries and close the
 * cursor and release the query in finally. The timestamp is stored as a plain long, with no date
 * conversion.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.entity.DeviceDataEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DeviceDataDaoImpl implements DeviceDataDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public DeviceDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceDataEntity>(database) {
            @Override
            public String createQuery() {
                // Under INSERT OR ABORT a constraint violation throws, and insert's transaction
                // then rolls back instead of committing.
                return "INSERT OR ABORT INTO `device_data`(`unique_id`,`data`,`create_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceDataEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.dataJson == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.dataJson);
                }
                // The timestamp is bound directly with no null branch, unlike the two string
                // columns.
                stmt.bindLong(3, value.timestamp);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceDataEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `device_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceDataEntity value) {
                // A null id binds NULL, which no unique_id equals, so such an entity deletes
                // nothing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    @Override
    public void insert(DeviceDataEntity entity) {
        // The mark comes only after a successful insert, so a throwing insert leaves the
        // transaction to roll back in endTransaction.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<DeviceDataEntity> data) {
        database.beginTransaction();
        try {
            // One transaction covers the whole batch: a failure part-way undoes the earlier
            // deletes, and an empty list deletes nothing.
            deletionAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getAllUniqueIds() {
        // Only one column is selected, so the loop reads it by index 0 rather than looking it up
        // by name.
        final String _sql = "select unique_id from device_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // An empty table yields an empty list; ids come back in whatever order SQLite returns
            // them.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
            } finally{
            _cursor.close();
            _statement.release();
        }
    }
    @Override
    public List<DeviceDataEntity> getOldest(long limit) {
        // The limit is a bound parameter. With limit 3 over five rows, the three with the smallest
        // create_time come back; limit 0 returns an empty list, and in SQLite a negative limit
        // means no limit.
        final String _sql = "select * from device_data order by create_time asc limit ?";
        // One argument slot is reserved and filled at index 1 before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final List<DeviceDataEntity> _result = new ArrayList<DeviceDataEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DeviceDataEntity _item;
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item = new DeviceDataEntity(_tmpUniqueId);
                _item.dataJson = _cursor.getString(_cursorIndexOfData);
                // create_time is read straight into timestamp, with no isNull check.
                _item.timestamp = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
