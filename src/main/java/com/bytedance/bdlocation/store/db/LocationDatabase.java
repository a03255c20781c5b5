/*
 * Holds the single Room database behind location storage and builds it lazily on first request.
 * getInstance creates it once under a class lock from the application context, registering the two
 * migrations that carry an existing version 1 or 2 file up to the version 3 schema.
 * LocationDatabase_Impl supplies the three abstract DAO accessors, and callers reach them through
 * the shared instance.
 */
package com.bytedance.bdlocation.store.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.bdlocation.store.db.dao.GnssSettingDao;
import com.bytedance.bdlocation.store.db.dao.LocationDao;
import com.bytedance.bdlocation.store.db.dao.WifiDao;

/**
 * Room database holding wifi, location and GNSS setting data.
 */
public abstract class LocationDatabase extends RoomDatabase {

    //DB Name
    private static final String DATABASE_NAME = "location.db";

    /**
     * Volatile so that a thread which sees it non-null outside the lock also sees a fully built
     * database.
     */
    private static volatile LocationDatabase sInstance;

    public abstract LocationDao locationDao();

    public abstract GnssSettingDao gnssSettingDao();

    public abstract WifiDao wifiDao();

    public static LocationDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (LocationDatabase.class) {
                if (sInstance == null) {
                    // The application context is cached, so the database doesn't keep a caller's
                    // Activity alive. A null context fails here with a NullPointerException.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            LocationDatabase.class, DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each migration's SQL must match the columns that validateMigration checks exactly, or
     * opening the database fails with IllegalStateException.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `location_data` (`unique_id` TEXT NOT NULL, " +
                    "`location_info` TEXT, " +
                    "`collect_time` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`unique_id`))");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `gnss_setting_data` (`unique_id` TEXT NOT NULL, " +
                    "`setting` TEXT, " +
                    "`update_time` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`unique_id`))");
        }
    };
}
