/*
 * Writes a version-1 location_sdk.db with six tables, then opens it through DaoProvider and
 * LocationSdkDatabase. The test shows the upgrade reaches version 6, adds a poi_data table and
 * leaves a working DAO. The database singleton is cleared by reflection first, so this test opens
 * its own file. All database work runs on a separate single-thread executor, whose result comes
 * back through the future.
 */
package com.bytedance.location.sdk.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.db.entity.CacheRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** The location_sdk.db file upgrades from version 1 to 6 and its DAOs work. */
@RunWith(RobolectricTestRunner.class)
public class LocationSdkDatabaseTest {

    @Test
    public void upgradesFromVersionOneAndStoresRecords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the database is a process-wide singleton: let this test open its own file
        Field instance = LocationSdkDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the field makes getInstance build a new database on the file written below.
        instance.set(null, null);
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("location_sdk.db"), null);
        v1.execSQL("CREATE TABLE `cell_data` (`unique_id` TEXT NOT NULL, `cell` TEXT, `loc` TEXT, `create_time` INTEGER, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
        v1.execSQL("CREATE TABLE `wifi_data` (`unique_id` TEXT NOT NULL, `wifi` TEXT, `loc` TEXT, `create_time` INTEGER, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
        v1.execSQL("CREATE TABLE `geo_data` (`unique_id` TEXT NOT NULL, `code` TEXT, `addr` TEXT, `create_time` INTEGER, PRIMARY KEY(`unique_id`))");
        v1.execSQL("CREATE TABLE `device_data` (`unique_id` TEXT NOT NULL, `data` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        v1.execSQL("CREATE TABLE `position_data` (`unique_id` TEXT NOT NULL, `pos` TEXT, `create_time` INTEGER, PRIMARY KEY(`unique_id`))");
        v1.execSQL("CREATE TABLE `sdk_permissions` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_service` INTEGER NOT NULL, `location_permission` INTEGER NOT NULL, `access_cell` INTEGER NOT NULL, `access_gnss` INTEGER NOT NULL, `access_wifi` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `offline_locate` INTEGER NOT NULL, `wifi_cache` INTEGER NOT NULL, `cell_cache` INTEGER NOT NULL)");
        // Marking the file as version 1 makes the next open see an older schema.
        v1.setVersion(1);
        v1.close();

        DaoProvider.initialize(app);
        List<String> poiColumns = new ArrayList<>();
        // Database calls run off the main thread; get rethrows any assertion that fails inside.
        List<CacheRecord> rows = Executors.newSingleThreadExecutor().submit(() -> {
            SupportSQLiteDatabase db = LocationSdkDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
            // The open has upgraded the file to version 6.
            assertEquals(6, db.getVersion());
            try (Cursor c = db.query("PRAGMA table_info(poi_data)")) {
                while (c.moveToNext()) poiColumns.add(c.getString(1));
            }
            CacheRecord record = new CacheRecord("k1");
            record.cellInfo = "cell";
            record.location = "loc";
            // A record inserted through the GPS DAO is read back with its key, cell and location
            // intact.
            DaoProvider.getGpsDao().insert(record);
            return DaoProvider.getGpsDao().getAll();
        }).get();

        assertEquals(1, rows.size());
        assertEquals("k1", rows.get(0).key);
        assertEquals("cell", rows.get(0).cellInfo);
        assertEquals("loc", rows.get(0).location);
        assertEquals(7, poiColumns.size());
        assertTrue(poiColumns.contains("aoi") && poiColumns.contains("loc_entity"));
    }
}
