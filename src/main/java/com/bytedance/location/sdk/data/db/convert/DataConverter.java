/*
 * Converts between the module's location, device, cell, Wi-Fi and trace models and the database
 * entity classes, in both directions. Most methods that build a record create a fresh key with
 * KeyGenerator, serialize the model to JSON through JsonUtils, encrypt the text with AesCipher
 * under that key and store the key in the same record. The matching read method then decrypts each
 * field with that record's own key before parsing it. The device payload and the unique setting
 * are kept as plain JSON instead. A stored setting that fails to parse is also deleted through
 * DaoProvider.
 */
package com.bytedance.location.sdk.data.db.convert;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.db.entity.BulkRecord;
import com.bytedance.location.sdk.data.db.entity.CacheBatch;
import com.bytedance.location.sdk.data.db.entity.CacheRecord;
import com.bytedance.location.sdk.data.db.entity.LocationInfo;
import com.bytedance.location.sdk.data.db.entity.LocationRecord;
import com.bytedance.location.sdk.data.db.entity.PayloadRecord;
import com.bytedance.location.sdk.data.db.entity.SettingRecord;
import com.bytedance.location.sdk.data.db.entity.SimpleRecord;
import com.bytedance.location.sdk.data.db.entity.UniqueSetting;
import com.bytedance.location.sdk.data.geohash.Geohash;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.data.net.entity.LocationPoint;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;
import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.model.DeviceData2;
import com.bytedance.location.sdk.module.model.PositionTrace2;
import com.bytedance.location.sdk.module.model.SdkPermission;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DataConverter {
    /************
     * Location *
     ************/
    public static LocationInfo fromModuleLocation(SdkPermission moduleLocation) {
        if (moduleLocation == null) {
            return null;
        }

        LocationInfo dbLocation = new LocationInfo();
        dbLocation.active = moduleLocation.isSdkLbsEnabled();
        dbLocation.enabled = moduleLocation.isSysLbsEnabled();
        dbLocation.visible = moduleLocation.isAccessCellEnabled();
        dbLocation.gpsEnabled = moduleLocation.isOfflineLocate();
        dbLocation.cached = moduleLocation.isAccessGnssEnabled();
        dbLocation.wifiScan = moduleLocation.isAccessWifiEnabled();
        dbLocation.passiveEnabled = moduleLocation.isCellCache();
        dbLocation.networkEnabled = moduleLocation.isWifiCache();
        dbLocation.timestamp = moduleLocation.getTimestamp();
        return dbLocation;
    }

    /**
     * Null or empty input gives an immutable empty list, so callers must not add to the result.
     * Otherwise there is one converted element per input, in order, and null entries stay null.
     */
    public static List<SdkPermission> toModuleList(List<LocationInfo> dbLocationList) {
        if (dbLocationList == null || dbLocationList.isEmpty()) {
            return Collections.emptyList();
        }
        List<SdkPermission> moduleLocationList = new ArrayList<>(dbLocationList.size());
        for (LocationInfo dbLocation : dbLocationList) {
            moduleLocationList.add(toModuleLocation(dbLocation));
        }
        return moduleLocationList;
    }

    /**
     * Reverses fromModuleLocation field by field. The type field is not read.
     */
    public static SdkPermission toModuleLocation(LocationInfo dbLocation) {
        if (dbLocation == null) {
            return null;
        }
        SdkPermission moduleLocation = new SdkPermission();
        moduleLocation.setSysLbsEnabled(dbLocation.enabled);
        moduleLocation.setSdkLbsEnabled(dbLocation.active);
        moduleLocation.setAccessCellEnabled(dbLocation.visible);
        moduleLocation.setOfflineLocate(dbLocation.gpsEnabled);
        moduleLocation.setAccessGnssEnabled(dbLocation.cached);
        moduleLocation.setTimestamp(dbLocation.timestamp);
        moduleLocation.setAccessWifiEnabled(dbLocation.wifiScan);
        moduleLocation.setCellCache(dbLocation.passiveEnabled);
        moduleLocation.setWifiCache(dbLocation.networkEnabled);
        return moduleLocation;
    }


    /**
     * The record gets a new key, but the JSON is stored unencrypted. That is why toModuleRecords
     * parses data directly without AesCipher.
     */
    public PayloadRecord fromDeviceData(DeviceData2 payload) {
        String key = KeyGenerator.generateKey(32);
        PayloadRecord payloadRecord = new PayloadRecord(key);
        payloadRecord.data = JsonUtils.toJson(payload, DeviceData2.class);
        return payloadRecord;
    }

    /**
     * Parses each record's data as DeviceData2 in input order. Null or empty input yields an
     * immutable empty list.
     */
    public List<DeviceData2> toModuleRecords(List<PayloadRecord> listJsonTexts) {
        if (listJsonTexts == null || listJsonTexts.isEmpty()) {
            return Collections.emptyList();
        }

        List<DeviceData2> deviceDataList = new ArrayList<>(listJsonTexts.size());
        for (PayloadRecord c : listJsonTexts) {
            deviceDataList.add(JsonUtils.fromJson(c.data, DeviceData2.class));
        }
        return deviceDataList;
    }


    /**
     * Returns null unless both the cell and its location are present.
     */
    public CacheRecord toDbModuleRecord(CellInfo2 cellInfo, LocationPoint locateResult) {
        if (cellInfo == null || locateResult == null) {
            return null;
        }

        //cellinfo
        String key = KeyGenerator.generateKey(32);
        // Both fields are encrypted with the key held by this record, so fromDbModuleRecord can
        // decrypt with dbModuleRecord.key alone. Changing the key afterwards makes the stored
        // fields unreadable.
        CacheRecord moduleRecord = new CacheRecord(key);
        String cellText = JsonUtils.toJson(cellInfo, CellInfo2.class);
        cellText = AesCipher.encrypt(cellText, key);
        moduleRecord.cellInfo = cellText;

        String locText = JsonUtils.toJson(locateResult, LocationPoint.class);
        locText = AesCipher.encrypt(locText, key);
        moduleRecord.location = locText;

        moduleRecord.updatedAt = new Date();
        return moduleRecord;
    }

    /**
     * Expects a non-null record written by toDbModuleRecord. Both fields are decrypted with the
     * same stored key and parsed back into a (cell, location) pair.
     */
    public Pair<CellInfo2, LocationPoint> fromDbModuleRecord(CacheRecord dbModuleRecord) {
        String cellText = AesCipher.decrypt(dbModuleRecord.cellInfo, dbModuleRecord.key);
        String locText = AesCipher.decrypt(dbModuleRecord.location, dbModuleRecord.key);

        CellInfo2 cellInfo = JsonUtils.fromJson(cellText, CellInfo2.class);
        LocationPoint locateResult = JsonUtils.fromJson(locText, LocationPoint.class);
        return new Pair<>(cellInfo, locateResult);
    }


    /**********
     * Batch *
     **********/
    public CacheBatch toDbBatch(List<WifiInfo2> wifis, LocationPoint locateResult) {
        if (wifis == null || wifis.isEmpty()) {
            return null;
        }
        String key = KeyGenerator.generateKey(32);
        CacheBatch dbBatch = new CacheBatch(key);
        String text = JsonUtils.toJson(wifis, List.class);
        dbBatch.wifis = AesCipher.encrypt(text, key);

        String locText = JsonUtils.toJson(locateResult, LocationPoint.class);
        locText = AesCipher.encrypt(locText, key);
        dbBatch.location = locText;
        dbBatch.updatedAt = new Date();
        return dbBatch;
    }

    /**
     * The record must be non-null. The pair holds the Wi-Fi list first, then the location.
     */
    public Pair<List<WifiInfo2>, LocationPoint> fromDbBatch(CacheBatch dbBatch) {
        String locWifisText = AesCipher.decrypt(dbBatch.wifis, dbBatch.key);
        String locText = AesCipher.decrypt(dbBatch.location, dbBatch.key);
        List<WifiInfo2> wifis = JsonUtils.fromJsonArray(locWifisText, WifiInfo2.class);
        LocationPoint locateResult = JsonUtils.fromJson(locText, LocationPoint.class);
        return new Pair<>(wifis, locateResult);
    }


    /****************
     * BulkWithNet *
     ****************/
    public BulkRecord toDbBatchWithNetwork(List<WifiInfo2> wifis, LocateResult locateResult) {
        if (wifis == null || wifis.isEmpty()) {
            return null;
        }
        String key = KeyGenerator.generateKey(32);
        BulkRecord dbBulk = new BulkRecord(key);
        String text = JsonUtils.toJson(wifis, List.class);
        dbBulk.locations = AesCipher.encrypt(text, key);

        text = JsonUtils.toJson(locateResult.getPois(), List.class);
        dbBulk.networkLocations = AesCipher.encrypt(text, key);

        text = JsonUtils.toJson(locateResult.getAois(), List.class);
        dbBulk.modules = AesCipher.encrypt(text, key);

        text = JsonUtils.toJson(locateResult, LocateResult.class);
        dbBulk.networkInfo = AesCipher.encrypt(text, key);

        dbBulk.updatedAt = new Date();
        return dbBulk;
    }

    /**
     * Reads back only the Wi-Fi list and the full result; the POI and AOI copies stay encrypted.
     * Each part becomes null when its decrypted text is empty or the literal text null, so either
     * side of the pair may be null.
     */
    public Pair<List<WifiInfo2>, LocateResult> fromBulkRecord(BulkRecord bulkRecord) {
        String locWifisText = AesCipher.decrypt(bulkRecord.locations, bulkRecord.key);
        String locNetText = AesCipher.decrypt(bulkRecord.networkInfo, bulkRecord.key);

        List<WifiInfo2> wifis = (TextUtils.isEmpty(locWifisText) || "null".equals(locWifisText))
                ? null : JsonUtils.fromJsonArray(locWifisText, WifiInfo2.class);
        LocateResult locateResult = (TextUtils.isEmpty(locNetText) || "null".equals(locNetText))
                ? null : JsonUtils.fromJson(locNetText, LocateResult.class);

        return new Pair<>(wifis, locateResult);
    }

    /*******
     * settingRecord
     ********/
    public Pair<String, SettingRecord> fromSettingRecord(SettingRecord settingRecord) {
        String text = AesCipher.decrypt(settingRecord.name, settingRecord.key);
        return new Pair<>(text, settingRecord);
    }

    /**
     * Only name is encrypted; version stays readable. createdAt is set here because the
     * SettingRecord constructor leaves it null.
     */
    public SettingRecord toSettingRecord(String uniqueKey, int version) {
        String key = KeyGenerator.generateKey(32);
        SettingRecord settingRecord = new SettingRecord(key);
        settingRecord.name = AesCipher.encrypt(uniqueKey, key);
        settingRecord.version = version;
        settingRecord.createdAt = new Date();
        return settingRecord;
    }


    /**
     * 有可能外部传入空
     */
    public SimpleRecord toSimpleRecord(PositionTrace2 info) {
        if (info == null) {
            return null;
        }
        String key = KeyGenerator.generateKey(32);
        SimpleRecord record = new SimpleRecord(key);
        String text = JsonUtils.toJson(info, PositionTrace2.class);
        record.data = AesCipher.encrypt(text, key);
        return record;
    }

    /**
     * Decrypts each record with its own key before parsing, giving one result per record in order.
     * Null or empty input yields an immutable empty list.
     */
    public List<PositionTrace2> toModuleInfos(List<SimpleRecord> simpleRecords) {
        if (simpleRecords == null || simpleRecords.isEmpty()) {
            return Collections.emptyList();
        }

        List<PositionTrace2> uptimeInfos = new ArrayList<>(simpleRecords.size());
        for (SimpleRecord c : simpleRecords) {
            uptimeInfos.add(JsonUtils.fromJson(AesCipher.decrypt(c.data, c.key), PositionTrace2.class));
        }
        return uptimeInfos;
    }


    /**
     * 转成字符串,地点信息为空的时候不缓存
     */
    public LocationRecord toLocationRecord(LocateResult locateResult) {
        if (locateResult == null || locateResult.getLatLng() == null) {
            return null;
        }

        //位置转成geohash
        String data = null;
        String key = KeyGenerator.generateKey(32);
        LocationPoint latLng = locateResult.getLatLng();
        LocationRecord locationRecord = new LocationRecord(key);

        //生成geohash
        data = Geohash.encodeWithPrecision(latLng.longitude, latLng.latitude, 8);
        locationRecord.data = AesCipher.encrypt(data, key);
        //内容信息
        data = JsonUtils.toJson(locateResult, LocateResult.class);
        locationRecord.signature = AesCipher.encrypt(data, key);
        return locationRecord;

    }

    /**
     * The record must be non-null and written by toLocationRecord. Returns the decrypted geohash
     * as text, together with the parsed full result.
     */
    public Pair<String, LocateResult> fromLocationRecord(LocationRecord locationRecord) {
        //geo内容
        String geoText = AesCipher.decrypt(locationRecord.data, locationRecord.key);

        //现有内容
        String locateText = AesCipher.decrypt(locationRecord.signature, locationRecord.key);
        LocateResult locateResult = JsonUtils.fromJson(locateText, LocateResult.class);
        return new Pair<>(geoText, locateResult);
    }


    /**
     * Stores the config as plain JSON. Every UniqueSetting is built with the same fixed key value.
     */
    public UniqueSetting toUniqueSetting(ReportConfig reportConfig) {
        if (reportConfig == null) {
            return null;
        }
        UniqueSetting uniqueSetting = new UniqueSetting();
        uniqueSetting.value = JsonUtils.toJson(reportConfig, ReportConfig.class);
        return uniqueSetting;
    }

    /**
     * A value that fails to parse is treated as bad data: the error is printed, the row is deleted
     * and null is returned. A later read then does not hit the same value, as long as the delete
     * succeeded. A null argument also gives null.
     */
    public ReportConfig fromUniqueSetting(UniqueSetting uniqueSetting) {
        if (uniqueSetting == null) {
            return null;
        }
        ReportConfig config = null;
        try {
            config = JsonUtils.fromJson(uniqueSetting.value, ReportConfig.class);
        } catch (Throwable e) {
            e.printStackTrace();
            deleteSetting(uniqueSetting);
        }
        return config;
    }

    /**
     * 删除配置
     */
    private void deleteSetting(UniqueSetting uniqueSetting) {
        if (uniqueSetting == null) {
            return;
        }
        try {
            DaoProvider.getRegionDao().delete(uniqueSetting);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
