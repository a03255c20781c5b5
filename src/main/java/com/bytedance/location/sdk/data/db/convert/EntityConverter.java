/*
 * Converts between the SDK's in-memory models and the row objects kept by the location database,
 * in both directions. The cache and position converters serialize a model with JsonUtil and pass
 * that text and a freshly generated row id to CipherUtil.encrypt. The matching reader decrypts
 * with the stored id and parses the JSON back, so a row's id and its payloads must always stay
 * together. Permission, device-data and setting rows are copied or serialized without CipherUtil.
 * Cache readers return a Pair, so the lookup key (Wi-Fi list, cell, geohash) comes back with its
 * result, and a setting row that fails to parse is deleted from LocationDatabase.
 */
package com.bytedance.location.sdk.data.db.convert;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.location.sdk.base.util.JsonUtil;
import com.bytedance.location.sdk.data.geo.GeoHash;
import com.bytedance.location.sdk.data.storage.LocationDatabase;
import com.bytedance.location.sdk.data.db.entity.CellInfoCacheEntity;
import com.bytedance.location.sdk.data.db.entity.DeviceDataEntity;
import com.bytedance.location.sdk.data.db.entity.GeocodeEntity;
import com.bytedance.location.sdk.data.db.entity.LatLngCacheEntity;
import com.bytedance.location.sdk.data.db.entity.PoiInfoCacheEntity;
import com.bytedance.location.sdk.data.db.entity.PositionEntity;
import com.bytedance.location.sdk.data.db.entity.SdkPermissionEntity;
import com.bytedance.location.sdk.data.db.entity.SettingCacheEntity;
import com.bytedance.location.sdk.data.db.entity.WifiInfoCacheEntity;
import com.bytedance.location.sdk.data.net.entity.LatLngInfo;
import com.bytedance.location.sdk.data.net.entity.LocationData;
import com.bytedance.location.sdk.data.net.entity.SdkConfig;
import com.bytedance.location.sdk.module.model.CellInfo;
import com.bytedance.location.sdk.module.model.DeviceData2;
import com.bytedance.location.sdk.module.model.PermissionData;
import com.bytedance.location.sdk.module.model.PositionData;
import com.bytedance.location.sdk.module.model.WifiInfo;
import com.bytedance.location.sdk.module.util.CipherUtil;
import com.bytedance.location.sdk.module.util.IdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 实体转换器
 */
public final class EntityConverter {
    
    // =========== 权限实体转换 ===========
    
    /**
     * 将权限模型转换为数据库实体
     * @param model 权限模型
     * @return 数据库实体
     */
    public static SdkPermissionEntity permissionToEntity(PermissionData model) {
        // A null model yields null, so callers must check before inserting.
        if (model == null) return null;
        
        // The flags are copied one by one; id is not assigned and stays at its default of 0 in the
        // new row.
        SdkPermissionEntity entity = new SdkPermissionEntity();
        entity.coarseLocation = model.isCoarseLocation();
        entity.fineLocation = model.isFineLocation();
        entity.backgroundLocation = model.isBackgroundLocation();
        entity.phoneState = model.isPhoneState();
        entity.wifiState = model.isWifiState();
        entity.locationServiceEnabled = model.isLocationServiceEnabled();
        entity.wifiEnabled = model.isWifiEnabled();
        entity.gpsEnabled = model.isGpsEnabled();
        entity.updateTime = model.getUpdateTime();
        return entity;
    }
    
    /**
     * 将权限实体列表转换为模型列表
     * @param entities 权限实体列表
     * @return 权限模型列表
     */
    public static List<PermissionData> permissionEntitiesToModels(List<SdkPermissionEntity> entities) {
        // Null or empty input returns the shared immutable empty list, so callers must not add to
        // the result.
        if (entities == null || entities.isEmpty()) {
            return Collections.emptyList();
        }
        
        // The output has one model per entity in the same order; a null element becomes a null
        // model through permissionFromEntity.
        List<PermissionData> models = new ArrayList<>(entities.size());
        for (SdkPermissionEntity entity : entities) {
            models.add(permissionFromEntity(entity));
        }
        return models;
    }
    
    /**
     * 将数据库实体转换为权限模型
     * @param entity 数据库实体
     * @return 权限模型
     */
    public static PermissionData permissionFromEntity(SdkPermissionEntity entity) {
        // This mirrors permissionToEntity, and the row id is not carried into the model.
        if (entity == null) return null;
        
        PermissionData model = new PermissionData();
        model.setFineLocation(entity.fineLocation);
        model.setCoarseLocation(entity.coarseLocation);
        model.setBackgroundLocation(entity.backgroundLocation);
        model.setPhoneState(entity.phoneState);
        model.setWifiState(entity.wifiState);
        model.setUpdateTime(entity.updateTime);
        model.setLocationServiceEnabled(entity.locationServiceEnabled);
        model.setWifiEnabled(entity.wifiEnabled);
        model.setGpsEnabled(entity.gpsEnabled);
        return model;
    }
    
    // =========== 设备数据实体转换 ===========
    
    /**
     * 将设备数据模型转换为数据库实体
     * @param model 设备数据模型
     * @return 数据库实体
     */
    public DeviceDataEntity deviceDataToEntity(DeviceData2 model) {
        // Each call generates a new id, so converting the same model twice produces two distinct
        // rows; the JSON is stored without CipherUtil, and the timestamp comes from the
        // DeviceDataEntity constructor.
        String uid = IdGenerator.randomString(32);
        DeviceDataEntity entity = new DeviceDataEntity(uid);
        entity.dataJson = JsonUtil.toJson(model, DeviceData2.class);
        return entity;
    }
    
    /**
     * 将设备数据实体列表转换为模型列表
     * @param entities 设备数据实体列表
     * @return 设备数据模型列表
     */
    public List<DeviceData2> deviceDataEntitiesToModels(List<DeviceDataEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return Collections.emptyList();
        }
        
        List<DeviceData2> models = new ArrayList<>(entities.size());
        for (DeviceDataEntity entity : entities) {
            // Entities are parsed in list order, so each element must be non-null and carry
            // readable dataJson.
            models.add(JsonUtil.fromJson(entity.dataJson, DeviceData2.class));
        }
        return models;
    }
    
    // =========== 基站信息实体转换 ===========
    
    /**
     * 将基站信息转换为数据库实体
     * @param cellInfo 基站信息
     * @param latLngInfo 经纬度信息
     * @return 数据库实体
     */
    public CellInfoCacheEntity cellInfoToEntity(CellInfo cellInfo, LatLngInfo latLngInfo) {
        // If either input is null, nothing is built and null is returned.
        if (cellInfo == null || latLngInfo == null) return null;
        
        String uid = IdGenerator.randomString(32);
        CellInfoCacheEntity entity = new CellInfoCacheEntity(uid);
        // The uid is both the row key and the second argument to encrypt, and cellInfoFromEntity
        // decrypts with entity.id, so a payload copied under another id cannot be read back.
        entity.cellJson = CipherUtil.encrypt(JsonUtil.toJson(cellInfo, CellInfo.class), uid);
        entity.latLngJson = CipherUtil.encrypt(JsonUtil.toJson(latLngInfo, LatLngInfo.class), uid);
        // updatedAt records the conversion time, not the time the row is inserted.
        entity.updatedAt = new Date();
        return entity;
    }
    
    /**
     * 将基站信息实体转换为模型
     * @param entity 基站信息实体
     * @return 包含基站信息和经纬度信息的Pair对象
     */
    public Pair<CellInfo, LatLngInfo> cellInfoFromEntity(CellInfoCacheEntity entity) {
        // There is no null check here, so the entity must be non-null.
        String cellInfoJson = CipherUtil.decrypt(entity.cellJson, entity.id);
        String latLngInfoJson = CipherUtil.decrypt(entity.latLngJson, entity.id);
        
        CellInfo cellInfo = JsonUtil.fromJson(cellInfoJson, CellInfo.class);
        LatLngInfo latLngInfo = JsonUtil.fromJson(latLngInfoJson, LatLngInfo.class);
        
        return new Pair<>(cellInfo, latLngInfo);
    }
    
    // =========== WiFi信息实体转换 ===========
    
    /**
     * 将WiFi信息列表转换为数据库实体
     * @param wifiList WiFi信息列表
     * @param latLngInfo 经纬度信息
     * @return 数据库实体
     */
    public WifiInfoCacheEntity wifiInfoToEntity(List<WifiInfo> wifiList, LatLngInfo latLngInfo) {
        // Only a null or empty Wi-Fi list is rejected; latLngInfo is not checked and is serialized
        // as given.
        if (wifiList == null || wifiList.isEmpty()) return null;
        
        String uid = IdGenerator.randomString(32);
        WifiInfoCacheEntity entity = new WifiInfoCacheEntity(uid);
        // The list is written with List.class, and wifiInfoFromEntity rebuilds typed elements
        // through fromJsonList with WifiInfo.class.
        entity.wifiJson = CipherUtil.encrypt(JsonUtil.toJson(wifiList, List.class), uid);
        entity.latLngJson = CipherUtil.encrypt(JsonUtil.toJson(latLngInfo, LatLngInfo.class), uid);
        entity.updatedAt = new Date();
        return entity;
    }
    
    /**
     * 将WiFi信息实体转换为模型
     * @param entity WiFi信息实体
     * @return 包含WiFi信息列表和经纬度信息的Pair对象
     */
    public Pair<List<WifiInfo>, LatLngInfo> wifiInfoFromEntity(WifiInfoCacheEntity entity) {
        String wifiJson = CipherUtil.decrypt(entity.wifiJson, entity.id);
        String latLngInfoJson = CipherUtil.decrypt(entity.latLngJson, entity.id);
        
        List<WifiInfo> wifiList = JsonUtil.fromJsonList(wifiJson, WifiInfo.class);
        LatLngInfo latLngInfo = JsonUtil.fromJson(latLngInfoJson, LatLngInfo.class);
        
        return new Pair<>(wifiList, latLngInfo);
    }
    
    // =========== POI和AOI信息实体转换 ===========
    
    /**
     * 将POI和AOI信息转换为数据库实体
     * @param wifiList WiFi信息列表
     * @param locationData 位置数据
     * @return 数据库实体
     */
    public PoiInfoCacheEntity poiInfoToEntity(List<WifiInfo> wifiList, LocationData locationData) {
        // The guard covers only wifiList, but locationData is dereferenced for its POIs and AOIs,
        // so it must be non-null.
        if (wifiList == null || wifiList.isEmpty()) return null;
        
        String uid = IdGenerator.randomString(32);
        PoiInfoCacheEntity entity = new PoiInfoCacheEntity(uid);
        entity.wifiJson = CipherUtil.encrypt(JsonUtil.toJson(wifiList, List.class), uid);
        // firstList holds getPois() and secondList holds getAois(), each encrypted with the same
        // uid as the other payloads.
        entity.firstList = CipherUtil.encrypt(JsonUtil.toJson(locationData.getPois(), List.class), uid);
        entity.secondList = CipherUtil.encrypt(JsonUtil.toJson(locationData.getAois(), List.class), uid);
        entity.detailJson = CipherUtil.encrypt(JsonUtil.toJson(locationData, LocationData.class), uid);
        entity.updatedAt = new Date();
        return entity;
    }
    
    /**
     * 将POI和AOI实体转换为模型
     * @param entity POI和AOI信息实体
     * @return 包含WiFi信息列表和位置数据的Pair对象
     */
    public Pair<List<WifiInfo>, LocationData> poiInfoFromEntity(PoiInfoCacheEntity entity) {
        // Only wifiJson and detailJson are read back; firstList and secondList are not decoded
        // here.
        String wifiJson = CipherUtil.decrypt(entity.wifiJson, entity.id);
        String detailJson = CipherUtil.decrypt(entity.detailJson, entity.id);

        List<WifiInfo> wifiList = null;
        // Empty text or the literal JSON null is skipped rather than parsed, so either half of the
        // returned pair can be null and callers must check both.
        if (!TextUtils.isEmpty(wifiJson) && !"null".equals(wifiJson)) {
            wifiList = JsonUtil.fromJsonList(wifiJson, WifiInfo.class);
        }

        LocationData data = null;
        if (!TextUtils.isEmpty(detailJson) && !"null".equals(detailJson)) {
            data = JsonUtil.fromJson(detailJson, LocationData.class);
        }

        return new Pair<>(wifiList, data);
    }
    
    // =========== 定位信息实体转换 ===========
    
    /**
     * 将定位信息模型转换为数据库实体
     * @param model 定位信息模型
     * @return 数据库实体
     */
    public PositionEntity positionToEntity(PositionData model) {
        // A null model yields null.
        if (model == null) return null;
        
        String uid = IdGenerator.randomString(32);
        PositionEntity entity = new PositionEntity(uid);
        // positionEntitiesToModels decrypts with entity.id, so the row id must match this uid.
        entity.positionJson = CipherUtil.encrypt(JsonUtil.toJson(model, PositionData.class), uid);
        return entity;
    }
    
    /**
     * 将定位信息实体列表转换为模型列表
     * @param entities 定位信息实体列表
     * @return 定位信息模型列表
     */
    public List<PositionData> positionEntitiesToModels(List<PositionEntity> entities) {
        // Null or empty input returns the immutable empty list.
        if (entities == null || entities.isEmpty()) {
            return Collections.emptyList();
        }
        
        List<PositionData> models = new ArrayList<>(entities.size());
        for (PositionEntity entity : entities) {
            // Each element is decrypted with its own id and then parsed, preserving list order.
            models.add(JsonUtil.fromJson(CipherUtil.decrypt(entity.positionJson, entity.id), PositionData.class));
        }
        return models;
    }
    
    // =========== 逆地理编码缓存转换 ===========
    
    /**
     * 将逆地理编码结果转换为数据库实体
     * @param data 逆地理编码结果数据
     * @return 数据库实体
     */
    public GeocodeEntity geocodeToEntity(LocationData data) {
        // The geohash key is built from the result's own coordinates, so a result without a LatLng
        // cannot be cached and null is returned.
        if (data == null || data.getLatLng() == null)
            return null;

        String uid = IdGenerator.randomString(32);
        LatLngInfo latLngInfo = data.getLatLng();

        // The key is computed with longitude first, then latitude and 8, and is then encrypted
        // like the payload; geocodeFromEntity returns it decrypted next to the parsed result.
        GeocodeEntity entity = new GeocodeEntity(uid);
        // 存储原结果的Geohash
        entity.geoHash = CipherUtil.encrypt(
                GeoHash.encode(
                        latLngInfo.longitude,
                        latLngInfo.latitude,
                        8),
                uid);
        entity.resultJson = CipherUtil.encrypt(JsonUtil.toJson(data, LocationData.class), uid);
        return entity;
    }

    /**
     * Stores an already computed geohash, encrypted with the new id, together with the caller's
     * level; createdAt is set here because the LatLngCacheEntity constructor leaves it null.
     */
    public LatLngCacheEntity latLngToEntity(String geohash, int level) {
        String uid = IdGenerator.randomString(32);
        LatLngCacheEntity entity = new LatLngCacheEntity(uid);
        entity.geoHash = CipherUtil.encrypt(geohash, uid);
        entity.level = level;
        entity.createdAt = new Date();
        return entity;
    }
    
    /**
     * 将逆地理编码实体转换为结果
     * @param entity 逆地理编码实体
     * @return 包含Geohash和逆地理编码结果的Pair对象
     */
    public Pair<String, LocationData> geocodeFromEntity(GeocodeEntity entity) {
        // There is no null check; the entity and both encrypted fields must be present.
        String hash = CipherUtil.decrypt(entity.geoHash, entity.id);
        LocationData locationData = JsonUtil.fromJson(CipherUtil.decrypt(entity.resultJson, entity.id), LocationData.class);
        return new Pair<>(hash, locationData);
    }

    /**
     * The decrypted hash is paired with the same entity, whose geoHash field stays encrypted, so
     * comparisons must use the pair's first value while level and createdAt are read from the
     * entity.
     */
    public Pair<String, LatLngCacheEntity> latLngFromEntity(LatLngCacheEntity entity) {
        String geoHash = CipherUtil.decrypt(entity.geoHash, entity.id);
        return new Pair<>(geoHash, entity);
    }
    
    // =========== 设置缓存实体转换 ===========
    
    /**
     * 将SDK配置转换为数据库实体
     * @param config SDK配置
     * @return 数据库实体
     */
    public SettingCacheEntity settingToEntity(SdkConfig config) {
        // A null config yields null; the JSON is stored unencrypted under the fixed key set by the
        // SettingCacheEntity constructor.
        if (config == null) return null;
        
        SettingCacheEntity entity = new SettingCacheEntity();
        entity.configJson = JsonUtil.toJson(config, SdkConfig.class);
        return entity;
    }
    
    /**
     * 将设置缓存实体转换为SDK配置，解析失败时删除该缓存
     * @param entity 设置缓存实体
     * @return SDK配置
     */
    public SdkConfig settingFromEntity(SettingCacheEntity entity) {
        if (entity == null) return null;
        // Any Throwable from parsing is caught, including Errors. The row is then deleted so later
        // loads do not hit the same bad JSON, and null is returned.
        try {
            return JsonUtil.fromJson(entity.configJson, SdkConfig.class);
        } catch (Throwable th) {
            th.printStackTrace();
            deleteSetting(entity);
        }
        return null;
    }

    private void deleteSetting(SettingCacheEntity entity) {
        if (entity == null)
            return;

        // Failures while deleting are printed and swallowed, so a read never throws because of
        // cleanup.
        try {
            LocationDatabase database = LocationDatabase.getInstance();
            database.delete(entity);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
