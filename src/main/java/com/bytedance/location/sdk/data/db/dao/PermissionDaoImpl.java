/*
 * Stores and reads LocationInfo records in the sdk_permissions table through Room. The constructor
 * builds two statement adapters that share one field-to-column pairing keyed on pid, which comes
 * from LocationInfo.type. Inserts bind all ten columns and deletes bind only pid. Each write runs
 * in its own transaction, and getAll maps every row back with the same pairing, turning each 0/1
 * integer into a boolean.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.entity.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class PermissionDaoImpl implements LocationDao {
    /**
     * The database that supplies transactions and queries; both adapters are also built against
     * it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LocationInfo> __insertionAdapterOfLocationInfo;
    private final EntityDeletionOrUpdateAdapter<LocationInfo> __deletionAdapterOfLocationInfo;

    public PermissionDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Insert adapter. The column order in createQuery must match the bind indexes below: pid
        // is 1, location_service is 2, and so on up to cell_cache at 10.
        this.__insertionAdapterOfLocationInfo = new EntityInsertionAdapter<LocationInfo>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw instead of overwriting. nullif(?, 0)
                // stores a type of 0 as NULL and any other value as given, so type 3 gives pid 3.
                return "INSERT OR ABORT INTO `sdk_permissions`(`pid`,`location_service`,`location_permission`,`access_cell`,`access_gnss`,`access_wifi`,`create_time`,`offline_locate`,`wifi_cache`,`cell_cache`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LocationInfo locationInfo) {
                supportSQLiteStatement.bindLong(1, (long)locationInfo.type);
                // Booleans are stored as 1 or 0, and getAll reads any nonzero value back as true.
                supportSQLiteStatement.bindLong(2, (long)(locationInfo.enabled ? 1 : 0));
                supportSQLiteStatement.bindLong(3, (long)(locationInfo.active ? 1 : 0));
                supportSQLiteStatement.bindLong(4, (long)(locationInfo.visible ? 1 : 0));
                supportSQLiteStatement.bindLong(5, (long)(locationInfo.cached ? 1 : 0));
                supportSQLiteStatement.bindLong(6, (long)(locationInfo.wifiScan ? 1 : 0));
                supportSQLiteStatement.bindLong(7, locationInfo.timestamp);
                supportSQLiteStatement.bindLong(8, locationInfo.gpsEnabled ? 1 : 0);
                supportSQLiteStatement.bindLong(9, locationInfo.networkEnabled ? 1 : 0);
                supportSQLiteStatement.bindLong(10, locationInfo.passiveEnabled ? 1 : 0);
            }
        };
        // Delete adapter keyed on pid alone, so two LocationInfo objects with the same type delete
        // the same row.
        this.__deletionAdapterOfLocationInfo = new EntityDeletionOrUpdateAdapter<LocationInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `sdk_permissions` WHERE `pid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LocationInfo locationInfo) {
                supportSQLiteStatement.bindLong(1, (long)locationInfo.type);
            }
        };
    }

    @Override
    public void insert(LocationInfo permission) {
        // If the insert throws, endTransaction runs without setTransactionSuccessful and the write
        // is rolled back.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfLocationInfo.insert(permission);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteAll(List<LocationInfo> permissions) {
        this.__db.beginTransaction();

        try {
            // Runs the pid delete once per element inside one transaction, so a failure partway
            // rolls back the earlier deletes; an empty list deletes nothing.
            this.__deletionAdapterOfLocationInfo.handleMultiple(permissions);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public List<LocationInfo> getAll() {
        String sql = "select * from sdk_permissions";
        // The query has no bind arguments, hence the zero count. The query object is released in
        // the finally block after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.__db.query(query);

        try {
            // Column positions are looked up by name once, and a missing column throws before any
            // row is read.
            int pidIndex = cursor.getColumnIndexOrThrow("pid");
            int locationServiceIndex = cursor.getColumnIndexOrThrow("location_service");
            int locationPermissionIndex = cursor.getColumnIndexOrThrow("location_permission");
            int accessCellIndex = cursor.getColumnIndexOrThrow("access_cell");
            int accessGnssIndex = cursor.getColumnIndexOrThrow("access_gnss");
            int accessWifiIndex = cursor.getColumnIndexOrThrow("access_wifi");
            int createTimeIndex = cursor.getColumnIndexOrThrow("create_time");
            int offlineLocateIndex = cursor.getColumnIndexOrThrow("offline_locate");
            int wifiCacheIndex = cursor.getColumnIndexOrThrow("wifi_cache");
            int cellCacheIndex = cursor.getColumnIndexOrThrow("cell_cache");
            // Sized from the row count; an empty table yields an empty list, never null.
            ArrayList list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                LocationInfo item = new LocationInfo();
                item.type = cursor.getInt(pidIndex);
                item.enabled = cursor.getInt(locationServiceIndex) != 0;
                item.active = cursor.getInt(locationPermissionIndex) != 0;
                item.visible = cursor.getInt(accessCellIndex) != 0;
                item.cached = cursor.getInt(accessGnssIndex) != 0;
                item.wifiScan = cursor.getInt(accessWifiIndex) != 0;
                item.timestamp = cursor.getLong(createTimeIndex);
                // offline_locate, wifi_cache and cell_cache go into gpsEnabled, networkEnabled and
                // passiveEnabled, mirroring bind indexes 8 to 10.
                item.gpsEnabled = cursor.getInt(offlineLocateIndex) != 0;
                item.networkEnabled = cursor.getInt(wifiCacheIndex) != 0;
                item.passiveEnabled = cursor.getInt(cellCacheIndex) != 0;
                list.add(item);
            }

            List localList = list;
            return localList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
