/*
 * Keeps UniqueSetting records in the setting_data table through Room, keyed by unique_id. Inserts
 * replace any clashing row, deletes match on unique_id, and getOldest returns the single row with
 * the smallest update_time. Each write runs in its own transaction. The timestamp passes through
 * DateConverter in both directions, so createdAt is written to and read from update_time.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.UniqueSetting;

public class SettingDaoImpl implements SettingDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<UniqueSetting> __insertionAdapterOfUniqueSetting;
    private final EntityDeletionOrUpdateAdapter<UniqueSetting> __deletionAdapterOfUniqueSetting;

    public SettingDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUniqueSetting = new EntityInsertionAdapter<UniqueSetting>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any existing row that clashes on a unique constraint before
                // writing, so the call does not fail on a duplicate.
                return "INSERT OR REPLACE INTO `setting_data`(`unique_id`,`setting`,`update_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UniqueSetting uniqueSetting) {
                // Null fields are bound with bindNull rather than passed to bindString, because
                // the framework's bindString rejects null.
                if (uniqueSetting.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uniqueSetting.key);
                }

                if (uniqueSetting.value == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uniqueSetting.value);
                }

                // createdAt is stored in the update_time column as whatever Long DateConverter
                // produces; a null result is stored as NULL.
                Long timestamp = DateConverter.toTimestamp(uniqueSetting.createdAt);
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp);
                }

            }
        };
        this.__deletionAdapterOfUniqueSetting = new EntityDeletionOrUpdateAdapter<UniqueSetting>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `setting_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UniqueSetting uniqueSetting) {
                // With a null key the statement compares unique_id = NULL, which is never true in
                // SQL, so nothing is deleted.
                if (uniqueSetting.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uniqueSetting.key);
                }
            }
        };
    }

    @Override
    public void insert(UniqueSetting setting) {
        // If the insert throws, endTransaction runs without the success mark and the transaction
        // rolls back.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfUniqueSetting.insert(setting);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void delete(UniqueSetting setting) {
        this.__db.beginTransaction();

        try {
            // handle deletes only the rows matching this one key, and the transaction wrapper
            // gives the same rollback on failure as insert.
            this.__deletionAdapterOfUniqueSetting.handle(setting);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public UniqueSetting getOldest() {
        // LIMIT 1 keeps only the first row in ascending update_time order. SQLite sorts NULL
        // before any value, so a row with no time is returned ahead of dated ones.
        String sql = "select * from setting_data order by update_time asc limit 1";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.__db.query(query);

        UniqueSetting result;
        try {
            int uniqueIdIndex = cursor.getColumnIndexOrThrow("unique_id");
            int settingIndex = cursor.getColumnIndexOrThrow("setting");
            int updateTimeIndex = cursor.getColumnIndexOrThrow("update_time");
            UniqueSetting setting;
            // On an empty table moveToFirst is false and the method returns null, so callers must
            // check for it.
            if (cursor.moveToFirst()) {
                setting = new UniqueSetting();
                setting.key = cursor.getString(uniqueIdIndex);
                setting.value = cursor.getString(settingIndex);
                Long updateTime;
                // isNull is checked first so that a missing time stays null on its way into
                // DateConverter instead of being read as a number.
                if (cursor.isNull(updateTimeIndex)) {
                    updateTime = null;
                } else {
                    updateTime = cursor.getLong(updateTimeIndex);
                }


                setting.createdAt = DateConverter.toDate(updateTime);
            } else {
                setting = null;
            }

            result = setting;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }
}
