/*
 * Keeps CacheBatch records in the wifi_data table through Room, keyed by unique_id. The wifi list
 * and location are stored as strings, and two times are mapped through DateConverter. The
 * constructor builds one insert adapter and one key-only delete adapter, which insert, delete and
 * deleteAll reuse, each inside its own transaction. getOldest and getAll share the same row
 * mapping: the key goes through the CacheBatch constructor, the other fields are set afterwards,
 * and NULL times reach DateConverter as null.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.CacheBatch;

import java.util.ArrayList;
import java.util.List;

public class WifiDaoImpl implements WifiDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CacheBatch> __insertionAdapterOfCacheBatch;
    private final EntityDeletionOrUpdateAdapter<CacheBatch> __deletionAdapterOfCacheBatch;

    public WifiDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCacheBatch = new EntityInsertionAdapter<CacheBatch>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw instead of overwriting. Because
                // endTransaction then runs without the success mark, nothing is written.
                return "INSERT OR ABORT INTO `wifi_data`(`unique_id`,`wifi`,`loc`,`create_time`,`update_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CacheBatch batch) {
                // Each nullable field is bound with bindNull when absent, and bind indexes 1 to 5
                // follow the five columns in createQuery.
                if (batch.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, batch.key);
                }

                if (batch.wifis == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, batch.wifis);
                }

                if (batch.location == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, batch.location);
                }

                // The same Long variable is reused for both times: createdAt goes to create_time
                // at index 4 and updatedAt goes to update_time at index 5.
                Long timestamp = DateConverter.toTimestamp(batch.createdAt);
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, timestamp);
                }

                timestamp = DateConverter.toTimestamp(batch.updatedAt);
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, timestamp);
                }

            }
        };
        this.__deletionAdapterOfCacheBatch = new EntityDeletionOrUpdateAdapter<CacheBatch>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on unique_id alone, so differences in the batch's other fields
                // are ignored. A null key binds NULL and matches no row.
                return "DELETE FROM `wifi_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CacheBatch batch) {
                if (batch.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, batch.key);
                }

            }
        };
    }

    @Override
    public void insert(CacheBatch batch) {
        // A failing insert skips setTransactionSuccessful, so endTransaction rolls the write back.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfCacheBatch.insert(batch);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(CacheBatch batch) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfCacheBatch.handle(batch);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<CacheBatch> batches) {
        this.__db.beginTransaction();

        try {
            // One delete runs per list element inside a single transaction, so either all succeed
            // or a failure rolls them all back; an empty list changes nothing.
            this.__deletionAdapterOfCacheBatch.handleMultiple(batches);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CacheBatch getOldest() {
        // Oldest here means smallest create_time, not update_time. SQLite sorts a NULL create_time
        // first in ascending order.
        String sql = "select * from wifi_data order by create_time asc limit 1";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.__db.query(query);

        CacheBatch result;
        try {
            int uniqueIdIndex = cursor.getColumnIndexOrThrow("unique_id");
            int wifiIndex = cursor.getColumnIndexOrThrow("wifi");
            int locIndex = cursor.getColumnIndexOrThrow("loc");
            int createTimeIndex = cursor.getColumnIndexOrThrow("create_time");
            int updateTimeIndex = cursor.getColumnIndexOrThrow("update_time");
            // No row means the table is empty, and the method returns null.
            if (cursor.moveToFirst()) {
                String uniqueId = cursor.getString(uniqueIdIndex);
                CacheBatch batch = new CacheBatch(uniqueId);
                batch.wifis = cursor.getString(wifiIndex);
                batch.location = cursor.getString(locIndex);
                Long time;
                // isNull guards each time column so that a NULL stays null on its way into
                // DateConverter rather than being read as a number.
                if (cursor.isNull(createTimeIndex)) {
                    time = null;
                } else {
                    time = cursor.getLong(createTimeIndex);
                }

                batch.createdAt = DateConverter.toDate(time);
                // The time variable is reused, so both branches must set it again before updatedAt
                // is mapped.
                if (cursor.isNull(updateTimeIndex)) {
                    time = null;
                } else {
                    time = cursor.getLong(updateTimeIndex);
                }

                batch.updatedAt = DateConverter.toDate(time);
                result = batch;
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public List<CacheBatch> getAll() {
        String sql = "select * from wifi_data";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.__db.query(query);

        ArrayList result;
        try {
            int uniqueIdIndex = cursor.getColumnIndexOrThrow("unique_id");
            int wifiIndex = cursor.getColumnIndexOrThrow("wifi");
            int locIndex = cursor.getColumnIndexOrThrow("loc");
            int createTimeIndex = cursor.getColumnIndexOrThrow("create_time");
            int updateTimeIndex = cursor.getColumnIndexOrThrow("update_time");
            // Preallocated to the row count; an empty table gives an empty list rather than null.
            ArrayList list = new ArrayList(cursor.getCount());

            // moveToNext starts from the position before the first row and visits every row once.
            // This mapping duplicates getOldest, so a column change must be made in both places.
            while(cursor.moveToNext()) {
                String uniqueId = cursor.getString(uniqueIdIndex);
                CacheBatch batch = new CacheBatch(uniqueId);
                batch.wifis = cursor.getString(wifiIndex);
                batch.location = cursor.getString(locIndex);
                Long time;
                if (cursor.isNull(createTimeIndex)) {
                    time = null;
                } else {
                    time = cursor.getLong(createTimeIndex);
                }

                batch.createdAt = DateConverter.toDate(time);
                if (cursor.isNull(updateTimeIndex)) {
                    time = null;
                } else {
                    time = cursor.getLong(updateTimeIndex);
                }

                batch.updatedAt = DateConverter.toDate(time);
                list.add(batch);
            }

            result = list;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }
}
