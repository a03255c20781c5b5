/*
 * Room database subclass that builds a nine-table SQLite schema, checks that schema after
 * migrations, feeds table changes to an invalidation tracker, wipes every row on request, and
 * hands out one lazily built DAO object per DAO type. createOpenHelper wraps a RoomOpenHelper
 * whose delegate creates tables on a fresh file and drops them on destructive migration. The
 * delegate also checks each table's shape after a migration, records the opened connection and
 * forwards lifecycle events to registered callbacks. Each DAO getter reads a volatile field
 * without a lock, then checks it again under this object's monitor before building the DAO with
 * this database. The DDL, the drops, the expected TableInfo, the tracked table list and the
 * deletes all name the same nine tables, so they must be changed together.
 */
package com.bytedance.location.sdk.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.location.sdk.data.db.dao.CellDao;
import com.bytedance.location.sdk.data.db.dao.CellDaoImpl;
import com.bytedance.location.sdk.data.db.dao.DeviceDao;
import com.bytedance.location.sdk.data.db.dao.DeviceDaoImpl;
import com.bytedance.location.sdk.data.db.dao.GeoDao;
import com.bytedance.location.sdk.data.db.dao.GeoDaoImpl;
import com.bytedance.location.sdk.data.db.dao.RecordDao;
import com.bytedance.location.sdk.data.db.dao.GeoCacheDaoImpl;
import com.bytedance.location.sdk.data.db.dao.PoiDao;
import com.bytedance.location.sdk.data.db.dao.PoiDaoImpl;
import com.bytedance.location.sdk.data.db.dao.PositionDao;
import com.bytedance.location.sdk.data.db.dao.PositionDaoImpl;
import com.bytedance.location.sdk.data.db.dao.LocationDao;
import com.bytedance.location.sdk.data.db.dao.PermissionDaoImpl;
import com.bytedance.location.sdk.data.db.dao.SettingDao;
import com.bytedance.location.sdk.data.db.dao.SettingDaoImpl;
import com.bytedance.location.sdk.data.db.dao.WifiDao;
import com.bytedance.location.sdk.data.db.dao.WifiDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Supplies the abstract DAO getters of LocationSdkDatabase and the three RoomDatabase hooks: the
 * open helper, the invalidation tracker and table clearing.
 */
public class LocationSdkDatabase_Impl extends LocationSdkDatabase {
    /**
     * Each of these nine volatile fields caches one DAO instance and stays null until its getter
     * first runs. Field names do not follow the DAO types: this one holds the LocationDao returned
     * by getPoiDao. Volatile makes a DAO written under the lock visible to a lock-free read on
     * another thread.
     */
    private volatile LocationDao cellInfoCacheDao;
    private volatile DeviceDao wifiInfoCacheDao;
    private volatile CellDao geocodeDao;
    private volatile WifiDao deviceDataDao;
    private volatile PositionDao positionDao;
    private volatile GeoDao sdkPermissionDao;
    private volatile SettingDao settingCacheDao;
    private volatile RecordDao latLngCacheDao;
    private volatile PoiDao poiInfoCacheDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 6, which RoomOpenHelper compares with the
        // version stored in the file to decide between createAllTables on a new file and
        // migrations on an old one. The two strings after the delegate are the identity hash and
        // legacy hash, which RoomOpenHelper compares against room_master_table when it opens the
        // file.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every table except sdk_permissions is keyed by a TEXT unique_id, so a second
                // insert with the same unique_id breaks the primary key unless the DAO's insert
                // replaces or ignores conflicts. IF NOT EXISTS leaves an existing table untouched,
                // even if its columns differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cell_data` (`unique_id` TEXT NOT NULL, `cell` TEXT, `loc` TEXT, `create_time` INTEGER, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_data` (`unique_id` TEXT NOT NULL, `wifi` TEXT, `loc` TEXT, `create_time` INTEGER, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `geo_data` (`unique_id` TEXT NOT NULL, `code` TEXT, `addr` TEXT, `create_time` INTEGER, PRIMARY KEY(`unique_id`))");
                // device_data is the only table here whose create_time is NOT NULL, so any row
                // inserted into it must carry a value; validateMigration expects the same.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_data` (`unique_id` TEXT NOT NULL, `data` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `position_data` (`unique_id` TEXT NOT NULL, `pos` TEXT, `create_time` INTEGER, PRIMARY KEY(`unique_id`))");
                // sdk_permissions is the only table with an integer AUTOINCREMENT key, and every
                // one of its columns is NOT NULL, so each mapped field needs a value on insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sdk_permissions` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_service` INTEGER NOT NULL, `location_permission` INTEGER NOT NULL, `access_cell` INTEGER NOT NULL, `access_gnss` INTEGER NOT NULL, `access_wifi` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `offline_locate` INTEGER NOT NULL, `wifi_cache` INTEGER NOT NULL, `cell_cache` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `setting_data` (`unique_id` TEXT NOT NULL, `setting` TEXT, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `geo_cache_data` (`unique_id` TEXT NOT NULL, `geo_hash_code` TEXT, `cache_num` INTEGER NOT NULL, `update_time` INTEGER, PRIMARY KEY(`unique_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `poi_data` (`unique_id` TEXT NOT NULL, `wifi` TEXT, `poi` TEXT, `aoi` TEXT, `create_time` INTEGER, `update_time` INTEGER, `loc_entity` TEXT, PRIMARY KEY(`unique_id`))");
                // room_master_table records which schema built this file; it is not among the nine
                // tracked or cleared tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE at a fixed row id keeps exactly one row, so re-running table
                // creation overwrites the hash instead of adding rows. This literal must equal the
                // identity hash passed to RoomOpenHelper below, or opening the file fails the
                // identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e27651d851a78bc94caebb49d34062f6\")");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the nine entity tables and leaves room_master_table in place; after a
                // destructive migration createAllTables rebuilds them and rewrites the hash row.
                _db.execSQL("DROP TABLE IF EXISTS `cell_data`");
                _db.execSQL("DROP TABLE IF EXISTS `wifi_data`");
                _db.execSQL("DROP TABLE IF EXISTS `geo_data`");
                _db.execSQL("DROP TABLE IF EXISTS `device_data`");
                _db.execSQL("DROP TABLE IF EXISTS `position_data`");
                _db.execSQL("DROP TABLE IF EXISTS `sdk_permissions`");
                _db.execSQL("DROP TABLE IF EXISTS `setting_data`");
                _db.execSQL("DROP TABLE IF EXISTS `geo_cache_data`");
                _db.execSQL("DROP TABLE IF EXISTS `poi_data`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callback was registered. Otherwise each callback's
                // onCreate runs, in registration order, after the tables exist.
                if (LocationSdkDatabase_Impl.this.mCallbacks != null) {
                    int _size = LocationSdkDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) LocationSdkDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored first so that the database object can use it from here
                // on. The invalidation tracker is then set up on it before any callback's onOpen
                // runs.
                LocationSdkDatabase_Impl.this.mDatabase = _db;
                LocationSdkDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (LocationSdkDatabase_Impl.this.mCallbacks != null) {
                    int _size = LocationSdkDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) LocationSdkDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape of cell_data, compared with the real table below.
                // TableInfo.Column takes the name, type affinity, a NOT NULL flag and the primary
                // key position, where 0 means not part of the key. For example, unique_id with
                // TEXT, true and 1 means NOT NULL and the first key column, which matches the DDL
                // in createAllTables. Map capacities equal the column counts.
                HashMap<String, TableInfo.Column> _columnsCellData = new HashMap<>(5);
                _columnsCellData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsCellData.put("cell", new TableInfo.Column("cell", "TEXT", false, 0));
                _columnsCellData.put("loc", new TableInfo.Column("loc", "TEXT", false, 0));
                _columnsCellData.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                _columnsCellData.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
                // No foreign keys or indices are expected on this table. The same holds for the
                // eight tables checked below.
                HashSet<TableInfo.ForeignKey> _foreignKeysCellData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCellData = new HashSet<>(0);
                TableInfo _infoCellData = new TableInfo("cell_data", _columnsCellData, _foreignKeysCellData, _indicesCellData);
                // TableInfo.read builds the description from the opened file, so it reflects
                // whatever the migrations left behind.
                TableInfo _existingCellData = TableInfo.read(_db, "cell_data");
                // Any difference in a column's name, type, nullability or key position fails the
                // check, as does a missing table. The IllegalStateException names the entity and
                // prints both descriptions, so opening stops instead of running DAOs against a
                // mismatched table.
                if (!_infoCellData.equals(_existingCellData)) {
                    throw new IllegalStateException("Migration didn't properly handle cell_data(com.bytedance.location.sdk.data.db.entity.CellInfoCacheEntity).\n Expected:\n" + _infoCellData + "\n Found:\n" + _existingCellData);
                }
                // wifi_data has the same five-column shape as cell_data, with wifi in place of
                // cell.
                HashMap<String, TableInfo.Column> _columnsWifiData = new HashMap<>(5);
                _columnsWifiData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsWifiData.put("wifi", new TableInfo.Column("wifi", "TEXT", false, 0));
                _columnsWifiData.put("loc", new TableInfo.Column("loc", "TEXT", false, 0));
                _columnsWifiData.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                _columnsWifiData.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysWifiData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesWifiData = new HashSet<>(0);
                TableInfo _infoWifiData = new TableInfo("wifi_data", _columnsWifiData, _foreignKeysWifiData, _indicesWifiData);
                TableInfo _existingWifiData = TableInfo.read(_db, "wifi_data");
                if (!_infoWifiData.equals(_existingWifiData)) {
                    throw new IllegalStateException("Migration didn't properly handle wifi_data(com.bytedance.location.sdk.data.db.entity.WifiInfoCacheEntity).\n Expected:\n" + _infoWifiData + "\n Found:\n" + _existingWifiData);
                }
                // geo_data has four columns and no update_time, so its map is sized for four.
                HashMap<String, TableInfo.Column> _columnsGeoData = new HashMap<>(4);
                _columnsGeoData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsGeoData.put("code", new TableInfo.Column("code", "TEXT", false, 0));
                _columnsGeoData.put("addr", new TableInfo.Column("addr", "TEXT", false, 0));
                _columnsGeoData.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysGeoData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGeoData = new HashSet<>(0);
                TableInfo _infoGeoData = new TableInfo("geo_data", _columnsGeoData, _foreignKeysGeoData, _indicesGeoData);
                TableInfo _existingGeoData = TableInfo.read(_db, "geo_data");
                if (!_infoGeoData.equals(_existingGeoData)) {
                    throw new IllegalStateException("Migration didn't properly handle geo_data(com.bytedance.location.sdk.data.db.entity.GeocodeEntity).\n Expected:\n" + _infoGeoData + "\n Found:\n" + _existingGeoData);
                }
                HashMap<String, TableInfo.Column> _columnsDeviceData = new HashMap<>(3);
                _columnsDeviceData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsDeviceData.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                // create_time is flagged NOT NULL to match INTEGER NOT NULL in the DDL. If either
                // side is changed without the other, every open after a migration throws.
                _columnsDeviceData.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysDeviceData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDeviceData = new HashSet<>(0);
                TableInfo _infoDeviceData = new TableInfo("device_data", _columnsDeviceData, _foreignKeysDeviceData, _indicesDeviceData);
                TableInfo _existingDeviceData = TableInfo.read(_db, "device_data");
                if (!_infoDeviceData.equals(_existingDeviceData)) {
                    throw new IllegalStateException("Migration didn't properly handle device_data(com.bytedance.location.sdk.data.db.entity.DeviceDataEntity).\n Expected:\n" + _infoDeviceData + "\n Found:\n" + _existingDeviceData);
                }
                // position_data holds three columns: the key, pos and a nullable create_time.
                HashMap<String, TableInfo.Column> _columnsPositionData = new HashMap<>(3);
                _columnsPositionData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsPositionData.put("pos", new TableInfo.Column("pos", "TEXT", false, 0));
                _columnsPositionData.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPositionData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPositionData = new HashSet<>(0);
                TableInfo _infoPositionData = new TableInfo("position_data", _columnsPositionData, _foreignKeysPositionData, _indicesPositionData);
                TableInfo _existingPositionData = TableInfo.read(_db, "position_data");
                if (!_infoPositionData.equals(_existingPositionData)) {
                    throw new IllegalStateException("Migration didn't properly handle position_data(com.bytedance.location.sdk.data.db.entity.PositionEntity).\n Expected:\n" + _infoPositionData + "\n Found:\n" + _existingPositionData);
                }
                HashMap<String, TableInfo.Column> _columnsSdkPermissions = new HashMap<>(10);
                // pid is key position 1. AUTOINCREMENT is not part of TableInfo.Column, so that
                // keyword is not what this comparison checks.
                _columnsSdkPermissions.put("pid", new TableInfo.Column("pid", "INTEGER", true, 1));
                // All nine remaining sdk_permissions columns are INTEGER and NOT NULL, matching
                // the DDL, where none allows null.
                _columnsSdkPermissions.put("location_service", new TableInfo.Column("location_service", "INTEGER", true, 0));
                _columnsSdkPermissions.put("location_permission", new TableInfo.Column("location_permission", "INTEGER", true, 0));
                _columnsSdkPermissions.put("access_cell", new TableInfo.Column("access_cell", "INTEGER", true, 0));
                _columnsSdkPermissions.put("access_gnss", new TableInfo.Column("access_gnss", "INTEGER", true, 0));
                _columnsSdkPermissions.put("access_wifi", new TableInfo.Column("access_wifi", "INTEGER", true, 0));
                _columnsSdkPermissions.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                _columnsSdkPermissions.put("offline_locate", new TableInfo.Column("offline_locate", "INTEGER", true, 0));
                _columnsSdkPermissions.put("wifi_cache", new TableInfo.Column("wifi_cache", "INTEGER", true, 0));
                _columnsSdkPermissions.put("cell_cache", new TableInfo.Column("cell_cache", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysSdkPermissions = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSdkPermissions = new HashSet<>(0);
                TableInfo _infoSdkPermissions = new TableInfo("sdk_permissions", _columnsSdkPermissions, _foreignKeysSdkPermissions, _indicesSdkPermissions);
                TableInfo _existingSdkPermissions = TableInfo.read(_db, "sdk_permissions");
                if (!_infoSdkPermissions.equals(_existingSdkPermissions)) {
                    throw new IllegalStateException("Migration didn't properly handle sdk_permissions(com.bytedance.location.sdk.data.db.entity.SdkPermissionEntity).\n Expected:\n" + _infoSdkPermissions + "\n Found:\n" + _existingSdkPermissions);
                }
                // setting_data has no create_time, only a nullable update_time beside its setting
                // text.
                HashMap<String, TableInfo.Column> _columnsSettingData = new HashMap<>(3);
                _columnsSettingData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsSettingData.put("setting", new TableInfo.Column("setting", "TEXT", false, 0));
                _columnsSettingData.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysSettingData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSettingData = new HashSet<>(0);
                TableInfo _infoSettingData = new TableInfo("setting_data", _columnsSettingData, _foreignKeysSettingData, _indicesSettingData);
                TableInfo _existingSettingData = TableInfo.read(_db, "setting_data");
                if (!_infoSettingData.equals(_existingSettingData)) {
                    throw new IllegalStateException("Migration didn't properly handle setting_data(com.bytedance.location.sdk.data.db.entity.SettingCacheEntity).\n Expected:\n" + _infoSettingData + "\n Found:\n" + _existingSettingData);
                }
                HashMap<String, TableInfo.Column> _columnsGeoCacheData = new HashMap<>(4);
                _columnsGeoCacheData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsGeoCacheData.put("geo_hash_code", new TableInfo.Column("geo_hash_code", "TEXT", false, 0));
                // cache_num is the only NOT NULL column in geo_cache_data besides the key;
                // geo_hash_code and update_time may be null.
                _columnsGeoCacheData.put("cache_num", new TableInfo.Column("cache_num", "INTEGER", true, 0));
                _columnsGeoCacheData.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysGeoCacheData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGeoCacheData = new HashSet<>(0);
                TableInfo _infoGeoCacheData = new TableInfo("geo_cache_data", _columnsGeoCacheData, _foreignKeysGeoCacheData, _indicesGeoCacheData);
                TableInfo _existingGeoCacheData = TableInfo.read(_db, "geo_cache_data");
                if (!_infoGeoCacheData.equals(_existingGeoCacheData)) {
                    throw new IllegalStateException("Migration didn't properly handle geo_cache_data(com.bytedance.location.sdk.data.db.entity.LatLngCacheEntity).\n Expected:\n" + _infoGeoCacheData + "\n Found:\n" + _existingGeoCacheData);
                }
                // poi_data is the widest keyed table here, with seven columns, so its map is sized
                // for seven. loc_entity comes last in the DDL, but the map lookup is by name, so
                // column order does not affect the comparison.
                HashMap<String, TableInfo.Column> _columnsPoiData = new HashMap<>(7);
                _columnsPoiData.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                _columnsPoiData.put("wifi", new TableInfo.Column("wifi", "TEXT", false, 0));
                _columnsPoiData.put("poi", new TableInfo.Column("poi", "TEXT", false, 0));
                _columnsPoiData.put("aoi", new TableInfo.Column("aoi", "TEXT", false, 0));
                _columnsPoiData.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                _columnsPoiData.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
                _columnsPoiData.put("loc_entity", new TableInfo.Column("loc_entity", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPoiData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPoiData = new HashSet<>(0);
                TableInfo _infoPoiData = new TableInfo("poi_data", _columnsPoiData, _foreignKeysPoiData, _indicesPoiData);
                TableInfo _existingPoiData = TableInfo.read(_db, "poi_data");
                if (!_infoPoiData.equals(_existingPoiData)) {
                    throw new IllegalStateException("Migration didn't properly handle poi_data(com.bytedance.location.sdk.data.db.entity.PoiInfoCacheEntity).\n Expected:\n" + _infoPoiData + "\n Found:\n" + _existingPoiData);
                }
            }
        }, "e27651d851a78bc94caebb49d34062f6", "c10811314c4abc8a571ebcd67fff06ee");
        // The helper configuration carries the app context, the database name from the Room
        // builder and the callback above. The factory from the same configuration creates the
        // helper. The schema work in the callback runs when the helper first opens the database,
        // not during this method.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the tables whose changes the tracker reports to observers. A table missing from
        // this array would change without notifying anyone watching it.
        return new InvalidationTracker(this, new String[]{"cell_data", "wifi_data", "geo_data", "device_data", "position_data", "sdk_permissions", "setting_data", "geo_cache_data", "poi_data"});
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes and VACUUM below can take a long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All nine deletes share one transaction: if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every delete. With
            // no foreign keys declared, the delete order does not matter.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cell_data`");
            _db.execSQL("DELETE FROM `wifi_data`");
            _db.execSQL("DELETE FROM `geo_data`");
            _db.execSQL("DELETE FROM `device_data`");
            _db.execSQL("DELETE FROM `position_data`");
            _db.execSQL("DELETE FROM `sdk_permissions`");
            _db.execSQL("DELETE FROM `setting_data`");
            _db.execSQL("DELETE FROM `geo_cache_data`");
            _db.execSQL("DELETE FROM `poi_data`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure. endTransaction commits or rolls back, and the
            // cleanup below then runs before any exception propagates.
            super.endTransaction();
            // A FULL checkpoint moves write-ahead log pages into the main file. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open on this connection. Otherwise it rebuilds the file so the
            // space freed by the deletes is given back.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the LocationDao, built as a PermissionDaoImpl over this database and stored in
     * cellInfoCacheDao. Every later call returns the same object.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public LocationDao getPoiDao() {
        LocationDao locationDao;
        // Fast path: once the field is set, no lock is taken.
        if (this.cellInfoCacheDao != null) {
            return this.cellInfoCacheDao;
        }
        // All nine getters lock on this same object, so a thread building one DAO briefly blocks
        // first calls to the other getters.
        synchronized (this) {
            // Checked again under the lock: if two threads both passed the null test above, only
            // the first one to get the lock builds the DAO, and the second reuses it.
            if (this.cellInfoCacheDao == null) {
                this.cellInfoCacheDao = new PermissionDaoImpl(this);
            }
            // The result is read inside the lock so it is never null when returned.
            locationDao = this.cellInfoCacheDao;
        }
        return locationDao;
    }

    /**
     * Returns the DeviceDao built as a DeviceDaoImpl and cached in wifiInfoCacheDao, using the
     * same double check as the getter above.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public DeviceDao getSettingDao() {
        DeviceDao deviceDao;
        if (this.wifiInfoCacheDao != null) {
            return this.wifiInfoCacheDao;
        }
        synchronized (this) {
            if (this.wifiInfoCacheDao == null) {
                this.wifiInfoCacheDao = new DeviceDaoImpl(this);
            }
            deviceDao = this.wifiInfoCacheDao;
        }
        return deviceDao;
    }

    /**
     * Returns the CellDao built as a CellDaoImpl and cached in geocodeDao, with the same lock-free
     * read and locked recheck.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public CellDao getGeoCacheDao() {
        CellDao cellDao;
        if (this.geocodeDao != null) {
            return this.geocodeDao;
        }
        synchronized (this) {
            if (this.geocodeDao == null) {
                this.geocodeDao = new CellDaoImpl(this);
            }
            cellDao = this.geocodeDao;
        }
        return cellDao;
    }

    /**
     * Returns the WifiDao built as a WifiDaoImpl and cached in deviceDataDao. A non-null field
     * skips the lock entirely.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public WifiDao getWifiDao() {
        WifiDao wifiDao;
        if (this.deviceDataDao != null) {
            return this.deviceDataDao;
        }
        synchronized (this) {
            if (this.deviceDataDao == null) {
                this.deviceDataDao = new WifiDaoImpl(this);
            }
            wifiDao = this.deviceDataDao;
        }
        return wifiDao;
    }

    /**
     * Returns the PositionDao built as a PositionDaoImpl and cached in positionDao.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public PositionDao getCellDao() {
        // The local variable shares its name with the field, so the field is always reached
        // through this.
        PositionDao positionDao;
        if (this.positionDao != null) {
            return this.positionDao;
        }
        synchronized (this) {
            if (this.positionDao == null) {
                this.positionDao = new PositionDaoImpl(this);
            }
            positionDao = this.positionDao;
        }
        return positionDao;
    }

    /**
     * Returns the GeoDao built as a GeoDaoImpl and cached in sdkPermissionDao, created at most
     * once for this database.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public GeoDao getLocationDao() {
        GeoDao geoDao;
        if (this.sdkPermissionDao != null) {
            return this.sdkPermissionDao;
        }
        synchronized (this) {
            if (this.sdkPermissionDao == null) {
                this.sdkPermissionDao = new GeoDaoImpl(this);
            }
            geoDao = this.sdkPermissionDao;
        }
        return geoDao;
    }

    /**
     * Returns the SettingDao built as a SettingDaoImpl and cached in settingCacheDao, using the
     * same double check.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public SettingDao getAoiDao() {
        SettingDao settingDao;
        if (this.settingCacheDao != null) {
            return this.settingCacheDao;
        }
        synchronized (this) {
            if (this.settingCacheDao == null) {
                this.settingCacheDao = new SettingDaoImpl(this);
            }
            settingDao = this.settingCacheDao;
        }
        return settingDao;
    }

    /**
     * Returns the RecordDao built as a GeoCacheDaoImpl and cached in latLngCacheDao.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public RecordDao getEntityDao() {
        RecordDao recordDao;
        if (this.latLngCacheDao != null) {
            return this.latLngCacheDao;
        }
        synchronized (this) {
            if (this.latLngCacheDao == null) {
                this.latLngCacheDao = new GeoCacheDaoImpl(this);
            }
            recordDao = this.latLngCacheDao;
        }
        return recordDao;
    }

    /**
     * Returns the PoiDao built as a PoiDaoImpl and cached in poiInfoCacheDao. Like the other
     * getters, it passes this database to the constructor, so the DAO runs its queries on this
     * database's open helper.
     */
    @Override // com.bytedance.location.sdk.data.db.LocationSdkDatabase
    public PoiDao getStatusDao() {
        PoiDao poiDao;
        if (this.poiInfoCacheDao != null) {
            return this.poiInfoCacheDao;
        }
        synchronized (this) {
            if (this.poiInfoCacheDao == null) {
                this.poiInfoCacheDao = new PoiDaoImpl(this);
            }
            poiDao = this.poiInfoCacheDao;
        }
        return poiDao;
    }
}
