/*
 * Holds the location SDK's Room database. It is opened lazily once per process and shared by all
 * callers. Its abstract getters hand out DAOs whose implementations Room generates. The migration
 * objects let an existing database file step through schema versions 1 to 6: they create three
 * tables, then add two columns to one of them.
 */
package com.bytedance.location.sdk.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.location.sdk.data.db.dao.CellDao;
import com.bytedance.location.sdk.data.db.dao.DeviceDao;
import com.bytedance.location.sdk.data.db.dao.GeoDao;
import com.bytedance.location.sdk.data.db.dao.LocationDao;
import com.bytedance.location.sdk.data.db.dao.PoiDao;
import com.bytedance.location.sdk.data.db.dao.PositionDao;
import com.bytedance.location.sdk.data.db.dao.RecordDao;
import com.bytedance.location.sdk.data.db.dao.SettingDao;
import com.bytedance.location.sdk.data.db.dao.WifiDao;

public abstract class LocationSdkDatabase extends RoomDatabase {
    /**
     * Being volatile lets the unsynchronized first check in getInstance see a fully built instance
     * that another thread published.
     */
    private static volatile LocationSdkDatabase instance;

    private static final String DB_NAME = "location_sdk.db";

    public static LocationSdkDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationSdkDatabase.class) {
                if (instance == null) {
                    // The application context is used so the cached singleton does not keep alive
                    // an Activity or other short-lived context passed by the first caller.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static LocationSdkDatabase buildDatabase(final Context context) {
        // Room runs the registered migrations in sequence. For example, a version 3 file gets 3→4,
        // then 4→5, then 5→6. A gap in this chain leaves Room with no path to upgrade that file.
        return Room.databaseBuilder(context, LocationSdkDatabase.class, DB_NAME)
                .addMigrations(MIGRATION_1_2,MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6).build();
    }

    /**
     * Room generates each getter's body, and the caller receives the DAO of the declared return
     * type.
     */
    public abstract LocationDao getPoiDao();

    public abstract DeviceDao getSettingDao();

    public abstract CellDao getGeoCacheDao();

    public abstract WifiDao getWifiDao();

    public abstract PositionDao getCellDao();

    public abstract GeoDao getLocationDao();

    public abstract SettingDao getAoiDao();

    public abstract RecordDao getEntityDao();

    public abstract PoiDao getStatusDao();

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // IF NOT EXISTS keeps this step harmless if the table is already present.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `setting_data` (`unique_id` TEXT NOT NULL, `setting` TEXT, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `geo_cache_data` (`unique_id` TEXT NOT NULL, `geo_hash_code` TEXT, `cache_num` INTEGER NOT NULL, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `poi_data` (`unique_id` TEXT NOT NULL, `wifi` TEXT, `poi` TEXT, `create_time` INTEGER, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Adds a nullable column to poi_data, which MIGRATION_3_4 creates. A file older than
            // version 4 therefore gets the table before this column is added.
            supportSQLiteDatabase.execSQL("ALTER TABLE `poi_data` ADD COLUMN loc_entity TEXT");
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Like the previous step, this adds a nullable TEXT column, so existing rows keep
            // their data and read null here.
            supportSQLiteDatabase.execSQL("ALTER TABLE `poi_data` ADD COLUMN aoi TEXT");
        }
    };
}
