/*
 * Keeps in-memory mirrors of five database-backed caches and answers location lookups from them
 * before any network request. The five map a Wi-Fi fingerprint to a coordinate, a connected cell
 * to a coordinate, a Wi-Fi fingerprint to a POI/AOI result, a geohash to a geocode result, and a
 * geohash to a hit count. Each lookup fills its map from the table the first time it finds the map
 * empty, keeping only rows younger than the configured expiry and deleting the rest from the
 * table. Writes arrive through cacheLocation, cacheGeocode and cacheLatLng, which hand the work to
 * the context's executor. Each save of a coordinate, POI or geocode result first trims expired
 * rows, then evicts the oldest row if the cache is full, and only then adds the new entry to both
 * the map and the table. Most hits are also checked against the request's cache time before being
 * handed to a callback.
 */
package com.bytedance.location.sdk.data.cache;

import android.util.Pair;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.location.sdk.base.context.AppContext;
import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.geo.GeoHash;
import com.bytedance.location.sdk.data.source.DataCallback;
import com.bytedance.location.sdk.data.source.LocationDatabase;
import com.bytedance.location.sdk.data.db.convert.EntityConverter;
import com.bytedance.location.sdk.data.db.entity.CellInfoCacheEntity;
import com.bytedance.location.sdk.data.db.entity.GeocodeEntity;
import com.bytedance.location.sdk.data.db.entity.LatLngCacheEntity;
import com.bytedance.location.sdk.data.db.entity.PoiInfoCacheEntity;
import com.bytedance.location.sdk.data.db.entity.WifiInfoCacheEntity;
import com.bytedance.location.sdk.data.net.entity.LatLngInfo;
import com.bytedance.location.sdk.data.net.entity.LocationData;
import com.bytedance.location.sdk.data.net.entity.PoiInfo;
import com.bytedance.location.sdk.data.net.entity.SdkConfig;
import com.bytedance.location.sdk.module.SettingsManager2;
import com.bytedance.location.sdk.module.model.CellInfo;
import com.bytedance.location.sdk.module.model.GpsPoint;
import com.bytedance.location.sdk.module.model.LocateInput;
import com.bytedance.location.sdk.module.model.LocateRequest;
import com.bytedance.location.sdk.module.model.WifiInfo;
import com.bytedance.location.sdk.module.util.CipherUtil;
import com.bytedance.location.sdk.module.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * State is the set of maps below; three of them are paired with a key map from stored database row
 * to in-memory key, so that a row found in the table can also be dropped from memory.
 */
public class LocationCacheManager implements LocationCache {

    /**
     * Tag for this class's general logs; the indoor lookups log under "IndoorLoc" instead.
     */
    private static final String LOG_TAG = "{Location}";

    private EntityConverter entityConverter;
    private AppContext baseContext;

    /**
     * Connected cell to coordinate, filled lazily from the cell table, by trimCellCache and by
     * saveCellLocation.
     */
    private HashMap<CellInfo, LatLngInfo> cellLocations = new HashMap<>(64);
    /**
     * Reverse index from a stored cell row to its CellInfo key in cellLocations, used to remove
     * the memory entry when that row is evicted or expires.
     */
    private HashMap<CellInfoCacheEntity, CellInfo> cellKeys = new HashMap<>(64);
    /**
     * The whole fingerprint list is the key, so only an equal list finds an entry directly; ratio
     * matching goes through wifiKeys instead.
     */
    private HashMap<List<WifiInfo>, LatLngInfo> wifiLocations = new HashMap<>(128);
    /**
     * Access-ordered because the third constructor argument is true, so iteration runs from least
     * to most recently used; findWifiLatLng scans from the end to try the freshest fingerprints
     * first.
     */
    private LinkedHashMap<WifiInfoCacheEntity, List<WifiInfo>> wifiKeys = new LinkedHashMap<>(128, 0.75f, true);

    /**
     * Geocode results; saveGeocode and trimGeocodeCache key them by the 8-character geohash of the
     * result's coordinate, while the lazy loaders use the key the converter returns.
     */
    private HashMap<String, LocationData> geocodeCache = new HashMap<>(64);

    /**
     * Geohash to hit-count row; only cacheLatLngSafe reads or writes it.
     */
    private HashMap<String, LatLngCacheEntity> latLngCache = new HashMap<>(64);

    /**
     * Fingerprint to full result with POIs and AOIs, reached by ratio matching through poiKeys.
     */
    private Map<List<WifiInfo>, LocationData> poiLocations = new HashMap<>(128);
    /**
     * Access-ordered like wifiKeys, so findPoiLocation tries recently matched fingerprints first.
     */
    private LinkedHashMap<PoiInfoCacheEntity, List<WifiInfo>> poiKeys = new LinkedHashMap<>(128, 0.75f, true);

    /**
     * The context supplies the executor that runs every background write.
     */
    public LocationCacheManager(AppContext baseContext) {
        this.baseContext = baseContext;
        this.entityConverter = new EntityConverter();
    }

    /**
     * Never returns null: when the settings singleton or its config is absent a default SdkConfig
     * is used, so callers chain getLocate() without checks; it is fetched afresh on each use, so
     * config changes apply to the next call.
     */
    private SdkConfig getConfig() {
        SettingsManager2 settingsManager = SettingsManager2.getInstance();
        if (settingsManager == null) {
            return new SdkConfig();
        }
        SdkConfig config = settingsManager.getSdkConfig();
        if (config == null) {
            return new SdkConfig();
        }
        return config;
    }

    /**
     * Tries Wi-Fi first, then the connected cell, and reports the first hit with locateType 1
     * (Wi-Fi) or 2 (cell) and a timestamp in seconds. If both miss, the failure carries code -1
     * and one reason per source, e.g. "wifi isn't cached, cell isn't cached.".
     */
    @Override
    public void locateFromCache(LocateRequest locateRequest, DataCallback<LocationData> callback) {
        List<WifiInfo> wifiList = locateRequest.getLocateInput().getWifiList();
        List<CellInfo> cellList = locateRequest.getLocateInput().getCellList();
        StringBuilder cacheErrorMessage = new StringBuilder();
        // The enable flag is checked here as well as inside findWifiLatLng so the error text can
        // tell a disabled cache from a plain miss.
        if (getConfig().getLocate().isWifiCacheEnabled()) {
            LatLngInfo llInfo = findWifiLatLng(locateRequest, wifiList);
            if (llInfo != null) {
                LocationData loc = new LocationData();
                loc.setLatLng(llInfo);
                // A new LocationData is built for the caller, so the cached coordinate object's
                // timestamp is not overwritten.
                loc.setLocateType(1);
                loc.setTimestamp(System.currentTimeMillis() / 1000);
                callback.onSuccess(loc);
                return;
            } else {
                cacheErrorMessage.append("wifi isn't cached, ");
            }
        } else {
            cacheErrorMessage.append("wifi cache can't use, ");
        }

        // Reached only after a Wi-Fi miss or a disabled Wi-Fi cache.
        if (getConfig().getLocate().isCellCacheEnabled()) {
            LatLngInfo llInfo = findCellLatLng(locateRequest, cellList);
            if (llInfo != null) {
                LocationData loc = new LocationData();
                loc.setLatLng(llInfo);
                loc.setLocateType(2);
                loc.setTimestamp(System.currentTimeMillis() / 1000);
                callback.onSuccess(loc);
                return;
            } else {
                cacheErrorMessage.append("cell isn't cached.");
            }
        } else {
            cacheErrorMessage.append("cell cache can't use.");
        }

        callback.onFailure(-1, cacheErrorMessage.toString());
    }

    /**
     * 尝试从poi中获取室内观点结果，用于室内观点复用该缓存
     *
     * @return 有效位置与否
     */
    public boolean fetchIndoorFromPoi(LocateRequest param, DataCallback<LocationData> callback) {
        // Every rejection returns false without calling the callback, so the caller must fall back
        // on its own; the callback runs only on success.
        if (param == null || callback == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the parameter is null");
            return false;
        }

        LocateInput input = param.getLocateInput();
        if (input == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the locationParam is null");
            return false;
        }

        //wifi指纹为空直接返回
        List<WifiInfo> wifiInfoList = input.getWifiList();

        if (CollectionUtils.isEmpty(wifiInfoList)) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the wifiInfoList is empty");
            return false;
        }

        //检查poi中是否有缓存，无缓存直接返回
        LocationData locationEntity = findPoiLocation(wifiInfoList);

        // findPoiLocation applies the POI ratio match but no age check; age is tested later by
        // isLocationValid.
        if (locationEntity == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the cached locationEntity is null");
            return false;
        }

        //poi结果如果请求的是空直接返回
        List<PoiInfo> poiEntityCaches = locationEntity.getPois();
        // An empty POI or AOI list is accepted unless the request asks for that kind.
        if (input.isPoiRequired()) {
            if (poiEntityCaches == null || poiEntityCaches.isEmpty()) {
                Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the poiEntityCaches is empty");
                return false;
            }
        }

        //aoi的缓存为空，则直接返回
        List<PoiInfo> aoiEntityCaches = locationEntity.getAois();
        if (input.isAoiRequired()) {
            if (aoiEntityCaches == null || aoiEntityCaches.isEmpty()) {
                Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the aoiEntityCaches is empty");
                return false;
            }
        }

        //如果poi的缓存已过期，则直接返回
        if (!isLocationValid(param, locationEntity)) {
            return false;
        }

        // A fresh object keeps the cached entry's stored timestamp untouched, which
        // isLocationValid relies on for later hits.
        LocationData locationData = new LocationData();
        locationData.setLatLng(locationEntity.getLatLng());
        locationData.setPois(poiEntityCaches);
        locationData.setAois(aoiEntityCaches);
        // Type 1 marks a Wi-Fi based result, matching locateFromCache.
        locationData.setLocateType(1);
        locationData.setTimestamp(System.currentTimeMillis() / 1000);

        Logger.d("IndoorLoc", "The method fetchLocationForIndoor return true due to the poiEntityCaches is valid");

        callback.onSuccess(locationData);

        return true;
    }

    /**
     * 查询Gecode地址解析
     */
    @Override
    public void fetchGeocode(LocateRequest locateRequest, DataCallback<LocationData> callback) {
        // The key is the geohash of whichever position source hits first; see findGeocodeLocation
        // for the priority.
        LocationData locationData = findGeocodeLocation(locateRequest, locateRequest.getLocateInput());
        if (locationData != null) {
            // The JSON round trip yields a separate copy, so the new timestamp does not reach the
            // cached object whose stored time drives later expiry checks.
            locationData = JsonUtils.fromJson(JsonUtils.toJson(locationData, LocationData.class), LocationData.class);
            locationData.setTimestamp(System.currentTimeMillis() / 1000);
            callback.onSuccess(locationData);
        } else {
            callback.onFailure(-1, "geocode address isn't cached.");
        }
    }

    /**
     * 尝试从geocode中获取室内定位结果，用于室内定位复用该缓存
     *
     * @param param    api端入参
     * @param callback api端回调
     * @return 返回是否缓存有效
     */
    public boolean fetchIndoorFromWifi(LocateRequest param, DataCallback<LocationData> callback) {
        // Two-stage lookup: the query fingerprint finds a cached POI entry, that entry's
        // coordinate is hashed and used as the key into geocodeCache, and the geocode result, not
        // the POI entry, is returned.
        Logger.d("IndoorLoc", "The method fetchLocationForIndoor is executed");

        if (param == null || callback == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the parameter is null");
            return false;
        }
        List<WifiInfo> wifiInfoList = param.getLocateInput().getWifiList();
        if (CollectionUtils.isEmpty(wifiInfoList)) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the wifiInfoList is empty");
            return false;
        }
        //先查询wifi，如果请求的wifi缓存为空，则直接返回，否则继续检查下一步
        LocationData locationEntity = findPoiLocation(wifiInfoList);

        if (locationEntity == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the cached locationEntity is null");
            return false;
        }

        LatLngInfo latLngInfo = locationEntity.getLatLng();
        if (latLngInfo == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the cached latLngEntity is null");
            return false;
        }

        // Uses precision 8, the same as saveGeocode and trimGeocodeCache use for their keys; any
        // other precision would produce keys that never match.
        String geoHash = GeoHash.encode(latLngInfo.longitude, latLngInfo.latitude, 8);

        // Same lazy load as findGeocodeLocation, but here an empty or failed load ends the call at
        // once.
        if (geocodeCache.isEmpty()) {
            //cache 为空，则加载数据
            List<GeocodeEntity> entities = loadGeocodeEntities();

            if (CollectionUtils.isEmpty(entities)) {
                Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the availableCache is null");
                return false;
            }

            //数据加载完成之后，重新添加到cached中去
            int count = entities.size();
            for (int i = 0; i < count; i++) {
                GeocodeEntity entity = entities.get(i);
                if (entity == null) {
                    continue;
                }
                // The converter supplies both the key and the value; null rows are passed over.
                Pair<String, LocationData> kv = entityConverter.geocodeFromEntity(entity);
                geocodeCache.put(kv.first, kv.second);
            }
        }
        LocationData geocodeEntity = geocodeCache.get(geoHash);
        if (geocodeEntity == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the cached geocodeCache is null");
            return false;
        }
        //地理位置的缓存poi为空时，直接反悔
        List<PoiInfo> poiEntityCaches = geocodeEntity.getPois();
        // As in fetchIndoorFromPoi, empty lists are rejected only when the request asks for POIs
        // or AOIs.
        if (param.getLocateInput().isPoiRequired() && CollectionUtils.isEmpty(poiEntityCaches)) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the poiEntityCaches is empty");
            return false;
        }

        //地理位置的缓存aoi为空时，直接反悔
        List<PoiInfo> aoiEntityCaches = geocodeEntity.getAois();
        if (param.getLocateInput().isAoiRequired() && CollectionUtils.isEmpty(aoiEntityCaches)) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the aoiEntityCaches is empty");
            return false;
        }

        //如果poi的缓存已过期，则直接返回
        if (!isLocationValid(param, geocodeEntity)) {
            return false;
        }

        // Copied through JSON so setting the type and timestamp leaves the cached geocode entry
        // unchanged.
        LocationData indoorData = JsonUtils.fromJson(JsonUtils.toJson(geocodeEntity, LocationData.class), LocationData.class);
        indoorData.setLocateType(1);
        indoorData.setTimestamp(System.currentTimeMillis() / 1000);

        Logger.d("IndoorLoc", "The method fetchLocationForIndoor return true due to the poiEntityCaches is valid");

        callback.onSuccess(indoorData);

        return true;
    }

    /**
     * Uses the timestamp stored with the cached result, so copies handed to callers must get their
     * new timestamps on separate objects.
     */
    private boolean isLocationValid(LocateRequest param, LocationData entity) {
        if (param == null || entity == null) {
            return false;
        }
        long timestamp = entity.getTimestamp();
        return isCacheTimeValid(param, timestamp);
    }

    /**
     * A null entry means the map had no value for the key, which makes this check fail.
     */
    private boolean isLatLngValid(LocateRequest param, LatLngInfo entity) {
        if (param == null || entity == null) {
            return false;
        }
        long timestamp = entity.timestamp;
        return isCacheTimeValid(param, timestamp);
    }

    /**
     * 检查是否在缓存时间内
     *
     * @param param     api 端请求参数
     * @param timestamp 时间戳
     * @return 有效是否
     */
    private boolean isCacheTimeValid(LocateRequest param, long timestamp) {
        // Without a cache config on the request every cached result counts as expired; otherwise
        // LocationUtil.checkCacheTime compares the stored timestamp with the configured cache
        // time.
        if (param.getCacheConfig() != null) {
            return LocationUtil.checkCacheTime(timestamp, param.getCacheConfig().getCacheTime());
        }
        return false;
    }

    /**
     * 查询缓存的地点信息
     *
     * @param wifiList 非空wifi指纹信息
     * @return 地点实体信息
     */
    public LocationData findPoiLocation(List<WifiInfo> wifiList) {
        // The lazy load runs only while poiKeys is empty; afterwards entries reach memory only
        // through savePoiLocation and trimPoiCache.
        if (!getConfig().getLocate().isPoiCacheEnabled()) {
            return null;
        }
        if (CollectionUtils.isEmpty(wifiList)) {
            return null;
        }

        if (poiKeys.isEmpty()) {
            List<PoiInfoCacheEntity> entities = loadPoiEntities();
            if (CollectionUtils.isEmpty(entities)) {
                return null;
            }
            for (PoiInfoCacheEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                Pair<List<WifiInfo>, LocationData> loc = entityConverter.poiInfoFromEntity(entity);
                // Rows the converter cannot turn into both a fingerprint and a result are skipped
                // but stay in the table.
                if (loc.first == null || loc.second == null) {
                    continue;
                }
                poiLocations.put(loc.first, loc.second);
                poiKeys.put(entity, loc.first);
            }
        }

        // Checked again because every loaded row may have been skipped.
        if (poiKeys.isEmpty()) {
            return null;
        }

        // Copying the entries lets the loop walk backward with a ListIterator from the end, from
        // most to least recently used, and keeps the put on a match from disturbing the view being
        // walked.
        ArrayList<Map.Entry<PoiInfoCacheEntity, List<WifiInfo>>> entityArrayList = new ArrayList<>(poiKeys.entrySet());

        for (ListIterator<Map.Entry<PoiInfoCacheEntity, List<WifiInfo>>> it =
             entityArrayList.listIterator(poiKeys.size()); it.hasPrevious(); ) {
            Map.Entry<PoiInfoCacheEntity, List<WifiInfo>> entry = it.previous();
            List<WifiInfo> cachedWifiInfoList = entry.getValue();
            // The threshold is the configured POI ratio, compared against the share of the query's
            // access points found in the cached fingerprint.
            if (isWifiSetMatch(wifiList, cachedWifiInfoList, getConfig().getLocate().getPoiMatchRatio())) {
                Logger.d(LOG_TAG, "The method fetchLocationForIndoor is executed and poiEntityCaches is empty");
                // Putting an existing key into an access-ordered map moves it to the most recent
                // end, so fingerprints that keep matching are tried first next time.
                poiKeys.put(entry.getKey(), cachedWifiInfoList);
                // No age check here; fetchIndoorFromPoi and fetchIndoorFromWifi apply it
                // afterwards.
                return poiLocations.get(cachedWifiInfoList);
            }
        }

        return null;
    }

    /**
     * Runs the full lookup, including any lazy load and the access-order update, only to answer
     * yes or no.
     */
    public boolean hasWifiMatch(LocateRequest request, List<WifiInfo> wifiList) {
        return findWifiLatLng(request, wifiList) != null;
    }

    /**
     * Same backward scan as findPoiLocation over wifiKeys, using the Wi-Fi match ratio, followed
     * by an age check on the matched coordinate.
     */
    private LatLngInfo findWifiLatLng(LocateRequest request, List<WifiInfo> wifiList) {
        if (!getConfig().getLocate().isWifiCacheEnabled()) {
            return null;
        }
        if (CollectionUtils.isEmpty(wifiList)) {
            return null;
        }

        // Loaded only while wifiKeys is empty; trimWifiCache and saveWifiLocation also add entries
        // later.
        if (wifiKeys.isEmpty()) {
            List<WifiInfoCacheEntity> caches = loadWifiEntities();
            if (CollectionUtils.isEmpty(caches)) {
                return null;
            }

            int count = caches.size();
            for (int i = 0; i < count; i++) {
                WifiInfoCacheEntity entity = caches.get(i);
                if (entity == null) {
                    continue;
                }
                Pair<List<WifiInfo>, LatLngInfo> loc = entityConverter.wifiInfoFromEntity(entity);
                wifiLocations.put(loc.first, loc.second);
                wifiKeys.put(entity, loc.first);
            }

        }

        if (wifiKeys.isEmpty()) {
            return null;
        }

        ArrayList<Map.Entry<WifiInfoCacheEntity, List<WifiInfo>>> entities = new ArrayList<>(wifiKeys.entrySet());

        for (ListIterator<Map.Entry<WifiInfoCacheEntity, List<WifiInfo>>> it = entities.listIterator(wifiKeys.size()); it.hasPrevious(); ) {
            Map.Entry<WifiInfoCacheEntity, List<WifiInfo>> entry = it.previous();
            List<WifiInfo> cachedWifiInfoList = entry.getValue();
            if (isWifiSetMatch(wifiList, cachedWifiInfoList, getConfig().getLocate().getWifiMatchRatio())) {
                // Refreshes the matched fingerprint's place in the access order before the age
                // test, so it moves up even when it turns out to be stale.
                wifiKeys.put(entry.getKey(), cachedWifiInfoList);
                // The first matching fingerprint decides: if its coordinate is too old the method
                // returns null rather than trying older entries.
                if (!isLatLngValid(request, wifiLocations.get(cachedWifiInfoList))) {
                    return null;
                }
                return wifiLocations.get(cachedWifiInfoList);
            }
        }

        return null;
    }

    /**
     * Reads every POI row, moves rows created less than the configured number of days ago into the
     * returned list, and deletes the rest from the table; the iterator removals leave only those
     * remaining rows in entities, which is the list the delete call receives.
     */
    private List<PoiInfoCacheEntity> loadPoiEntities() {
        List<PoiInfoCacheEntity> entities = null;
        try {
            entities = LocationDatabase.getPoiDao().getAll();
        } catch (Throwable t) {
            // A failed read leaves entities null, so the method returns null just as for an empty
            // table.
            t.printStackTrace();
        }

        if (CollectionUtils.isEmpty(entities)) {
            return null;
        }

        List<PoiInfoCacheEntity> availableCache = new ArrayList<>();

        // The config value is cast to int; zero or less makes isPoiFresh reject every row, so the
        // whole table is deleted and nothing is loaded.
        int cacheExpireDays = (int) getConfig().getLocate().getPoiCacheExpireDays();

        Date now = new Date();

        Iterator<PoiInfoCacheEntity> it = entities.iterator();
        while (it.hasNext()) {
            PoiInfoCacheEntity entity = it.next();
            if (isPoiFresh(entity, now, cacheExpireDays)) {
                availableCache.add(entity);
                it.remove();
            }
        }

        try {
            LocationDatabase.getPoiDao().delete(entities);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return availableCache;
    }

    /**
     * Fresh means now is before createTime plus cacheExpireDays. Example: a row created on day 10
     * with 30 expiry days stays fresh until day 40, and with 0 days no row is fresh.
     */
    private boolean isPoiFresh(PoiInfoCacheEntity entity, Date now, int cacheExpireDays) {
        return entity != null && cacheExpireDays > 0 && now != null && now.before(DateUtils.addDays(entity.createTime, cacheExpireDays));
    }


    /**
     * Same fresh/stale split as loadPoiEntities, using the Wi-Fi expiry days and the Wi-Fi table.
     */
    private List<WifiInfoCacheEntity> loadWifiEntities() {
        List<WifiInfoCacheEntity> entities = null;
        try {
            entities = LocationDatabase.getWifiDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (CollectionUtils.isEmpty(entities)) {
            return null;
        }

        List<WifiInfoCacheEntity> availableCache = new ArrayList<>();

        // Zero or less makes every row stale, so the whole Wi-Fi table is cleared.
        int cacheExpireDays = (int) getConfig().getLocate().getWifiCacheExpireDays();

        Date now = new Date();

        Iterator<WifiInfoCacheEntity> it = entities.iterator();
        while (it.hasNext()) {
            WifiInfoCacheEntity entity = it.next();
            if (isWifiFresh(entity, now, cacheExpireDays)) {
                availableCache.add(entity);
                it.remove();
            }
        }

        try {
            LocationDatabase.getWifiDao().delete(entities);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return availableCache;
    }

    /**
     * Same rule as isPoiFresh, with the Wi-Fi expiry days supplied by the caller.
     */
    private boolean isWifiFresh(WifiInfoCacheEntity entity, Date now, int cacheExpireDays) {
        return entity != null && cacheExpireDays > 0 && now != null && now.before(DateUtils.addDays(entity.createTime, cacheExpireDays));
    }

    /**
     * 两个set是否匹配
     *
     * @param wifiListA 第一个wifi List
     * @param wifiListB 第二个wifi List
     * @param ratio     匹配率： 0.0 - 1.0
     */
    private boolean isWifiSetMatch(List<WifiInfo> wifiListA, List<WifiInfo> wifiListB, double ratio) {
        // A missing or empty list on either side never matches.
        if (wifiListA == null || wifiListA.isEmpty() || wifiListB == null || wifiListB.isEmpty()) {
            return false;
        }

        // Only B becomes a set; A is walked as a list, so a duplicate in A counts once per
        // occurrence and the share is taken over A's full length.
        HashSet<WifiInfo> wifiInfoHashSetB = new HashSet<>(wifiListB.size());
        int countB = wifiListB.size();
        for (int i = 0; i < countB; i++) {
            WifiInfo wifi = wifiListB.get(i);
            wifiInfoHashSetB.add(wifi);
        }

        int numberMatch = 0;
        int countA = wifiListA.size();
        for (int i = 0; i < countA; i++) {
            WifiInfo wifi = wifiListA.get(i);
            if (wifiInfoHashSetB.contains(wifi)) {
                numberMatch++;
                // Returns as soon as the share reaches the ratio. Example: A has 5 entries and the
                // ratio is 0.6; the third entry of A found in B gives 3/5 = 0.6 and returns true,
                // while 2 found gives 0.4 and the loop ends with false. Because the test sits
                // inside the contains branch, even a ratio of 0 needs one common entry.
                if (numberMatch * 1.0 / countA >= ratio) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Full lookup, including any lazy load, used for a yes/no answer, for example by
     * findGeocodeLocation.
     */
    public boolean hasCellMatch(LocateRequest request, List<CellInfo> cellList) {
        return findCellLatLng(request, cellList) != null;
    }

    /**
     * Exact-key lookup: only the first connected cell in the list is used and it must equal a
     * stored CellInfo key; there is no ratio matching as for Wi-Fi.
     */
    public LatLngInfo findCellLatLng(LocateRequest request, List<CellInfo> cellInfos) {
        if (!getConfig().getLocate().isCellCacheEnabled()) {
            return null;
        }

        CellInfo currentCell = pickConnectedCell(cellInfos);
        if (currentCell == null) {
            return null;
        }

        // The lazy load is keyed on cellLocations being empty, whereas the Wi-Fi and POI paths
        // test their key maps.
        if (cellLocations.isEmpty()) {
            List<CellInfoCacheEntity> caches = loadCellEntities();
            if (CollectionUtils.isEmpty(caches)) {
                return null;
            }
            int count = caches.size();
            for (int i = 0; i < count; i++) {
                CellInfoCacheEntity entity = caches.get(i);
                if (entity == null) {
                    continue;
                }
                Pair<CellInfo, LatLngInfo> loc = entityConverter.cellInfoFromEntity(entity);
                cellLocations.put(loc.first, loc.second);
                cellKeys.put(entity, loc.first);
            }
        }

        // A missing entry gives null, which fails the age check, so both misses and stale entries
        // return null.
        if (!isLatLngValid(request, cellLocations.get(currentCell))) {
            return null;
        }

        return cellLocations.get(currentCell);
    }

    /**
     * Same fresh/stale split as the other loaders, over the cell table with the cell expiry days;
     * stale rows are deleted from the table.
     */
    private List<CellInfoCacheEntity> loadCellEntities() {
        List<CellInfoCacheEntity> entities = null;
        try {
            entities = LocationDatabase.getCellDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (CollectionUtils.isEmpty(entities)) {
            return null;
        }
        List<CellInfoCacheEntity> availableCache = new ArrayList<>();

        // Zero or less makes isCellFresh reject every row, clearing the cell table.
        int cacheExpireDays = (int) getConfig().getLocate().getCellCacheExpireDays();

        Date now = new Date();

        Iterator<CellInfoCacheEntity> it = entities.iterator();
        while (it.hasNext()) {
            CellInfoCacheEntity entity = it.next();
            if (isCellFresh(entity, now, cacheExpireDays)) {
                availableCache.add(entity);
                it.remove();
            }
        }

        try {
            LocationDatabase.getCellDao().delete(entities);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return availableCache;
    }

    /**
     * Same rule as isPoiFresh, with the cell expiry days.
     */
    private boolean isCellFresh(CellInfoCacheEntity entity, Date now, int cacheExpireDays) {
        return entity != null && cacheExpireDays > 0 && now != null && now.before(DateUtils.addDays(entity.createTime, cacheExpireDays));
    }


    /**
     * Returns the first non-null cell whose isConnected() is true, in list order; null for an
     * empty list or when no cell is connected.
     */
    private CellInfo pickConnectedCell(List<CellInfo> cellInfos) {
        if (CollectionUtils.isEmpty(cellInfos)) {
            return null;
        }
        CellInfo currentCell = null;
        for (CellInfo cell : cellInfos) {
            if (cell != null && cell.isConnected()) {
                currentCell = cell;
                break;
            }
        }
        return currentCell;
    }

    /**
     * Runs the full geocode lookup, including the Wi-Fi and cell lookups it triggers, for a yes/no
     * answer.
     */
    public boolean hasGeocodeCache(LocateRequest request, LocateInput input) {
        return findGeocodeLocation(request, input) != null;
    }

    /**
     * Picks the key source in fixed priority: a cached Wi-Fi match, then a cached coordinate for
     * the connected cell, then the raw GPS point from the input; the first one available is hashed
     * to eight geohash characters.
     */
    private LocationData findGeocodeLocation(LocateRequest request, LocateInput input) {
        if (geocodeCache.isEmpty()) {
            List<GeocodeEntity> entities = loadGeocodeEntities();
            // Only null ends the call here; an empty list falls through to the isEmpty check
            // below.
            if (entities == null) {
                return null;
            }

            int count = entities.size();
            for (int i = 0; i < count; i++) {
                GeocodeEntity entity = entities.get(i);
                if (entity == null) {
                    continue;
                }
                Pair<String, LocationData> kv = entityConverter.geocodeFromEntity(entity);
                geocodeCache.put(kv.first, kv.second);
            }
        }

        if (geocodeCache.isEmpty()) {
            return null;
        }

        String geoHash = "";

        // This call also performs the Wi-Fi lazy load and access-order update as side effects.
        LatLngInfo latLngInfo = findWifiLatLng(request, input.getWifiList());
        if (latLngInfo != null) {
            geoHash = GeoHash.encode(latLngInfo.longitude, latLngInfo.latitude, 8);
        } else if (hasCellMatch(request, input.getCellList())) {
            CellInfo cell = pickConnectedCell(input.getCellList());
            LatLngInfo cellLatLng = cellLocations.get(cell);

            if (cellLatLng != null) {
                geoHash = GeoHash.encode(cellLatLng.longitude, cellLatLng.latitude, 8);
            }
        } else {
            GpsPoint gpsPoint = input.getGpsPoint();
            if (gpsPoint != null) {
                geoHash = GeoHash.encode(gpsPoint.getLongitude(), gpsPoint.getLatitude(), 8);
            }
        }

        // A key with no entry gives null and fails the check, as does an entry older than the
        // request's cache time.
        if (!isLocationValid(request, geocodeCache.get(geoHash))) {
            return null;
        }

        return geocodeCache.get(geoHash);
    }


    /**
     * Same fresh/stale split as the other loaders, with the geocode expiry days; freshness is
     * tested inline and null rows are passed over by the split.
     */
    private List<GeocodeEntity> loadGeocodeEntities() {
        List<GeocodeEntity> entities = null;
        try {
            entities = LocationDatabase.getGeocodeDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (CollectionUtils.isEmpty(entities)) {
            return null;
        }
        // Read from the geocode section of the config, not the locate section the other loaders
        // use.
        int cacheExpireDays = (int) getConfig().getGeoCode().getExpireDays();

        List<GeocodeEntity> availableEntities = new ArrayList<>();
        Date now = new Date();

        Iterator<GeocodeEntity> it = entities.iterator();
        while (it.hasNext()) {
            GeocodeEntity entity = it.next();
            if (entity == null) {
                continue;
            }
            if (now.before(DateUtils.addDays(entity.createTime, cacheExpireDays))) {
                availableEntities.add(entity);
                it.remove();
            }
        }

        // Each stale row is also removed from geocodeCache under the key CipherUtil.buildKey
        // derives from its coordinates.
        for (GeocodeEntity entity : entities) {
            String key = CipherUtil.buildKey(entity.longitude, entity.latitude);
            geocodeCache.remove(key);
        }

        // Only stale rows remain in entities at this point, so only they are deleted.
        try {
            LocationDatabase.getGeocodeDao().delete(entities);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return availableEntities;
    }

    /**
     * A null location is dropped before scheduling; otherwise the write is handed to the context's
     * executor.
     */
    public void cacheLocation(List<CellInfo> cellInfos, List<WifiInfo> wifiInfos, LocationData loc) {
        if (loc == null) {
            Logger.v(LOG_TAG, "Locate: doesn't need cache because of location is null.");
            return;
        }
        baseContext.getExecutor().execute(() -> cacheByType(loc, wifiInfos, cellInfos));
    }

    /**
     * Type 1 (Wi-Fi) stores the fingerprint-to-coordinate entry and, when POIs or AOIs exist, the
     * full result; type 2 (cell) stores the coordinate under the first connected cell; any other
     * type is only logged. Exceptions are caught and logged so a failing save does not escape into
     * the executor.
     */
    private void cacheByType(LocationData loc, List wifiInfos, List cellInfos) {
        try {
            int locateType = loc.getLocateType();
            if (locateType == 1) {
                saveWifiLocation(wifiInfos, loc.getLatLng());
                savePoiLocation(wifiInfos, loc);
            } else if (locateType == 2) {
                saveCellLocation(pickConnectedCell(cellInfos), loc.getLatLng());
            } else {
                Logger.v(LOG_TAG, "Locate: doesn't need cache, locateType: %d.", locateType);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Locate: cache location has error, e: %s.", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Order matters: trimming expired rows first can free room, so the size check below only
     * evicts when the cache is still full of fresh entries.
     */
    private void saveCellLocation(CellInfo currentCell, LatLngInfo latLngInfo) {
        trimCellCache();
        // At or above the configured maximum, the table's oldest row is removed from both maps
        // through cellKeys and from the table before the insert. Example: with a maximum of 100
        // and 100 entries, one is dropped and one added.
        if (cellLocations.size() >= getConfig().getLocate().getCellCacheMaxSize()) {
            try {
                CellInfoCacheEntity oldest = LocationDatabase.getCellDao().getOldest();
                CellInfo cell = cellKeys.remove(oldest);
                cellLocations.remove(cell);
                if (oldest != null) {
                    LocationDatabase.getCellDao().delete(oldest);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The converter may return null, in which case nothing is stored in memory or in the
        // table.
        CellInfoCacheEntity entity = entityConverter.cellInfoToEntity(currentCell, latLngInfo);
        if (entity != null) {
            // Both maps are updated before the insert, so a failed table write still leaves the
            // entry in memory.
            cellKeys.put(entity, currentCell);
            cellLocations.put(currentCell, latLngInfo);
            try {
                LocationDatabase.getCellDao().insert(entity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Same trim, evict, insert sequence as saveCellLocation, keyed by the whole fingerprint list
     * and limited by the Wi-Fi maximum size.
     */
    private void saveWifiLocation(List<WifiInfo> wifiInfos, LatLngInfo latLngInfo) {
        trimWifiCache();
        if (wifiLocations.size() >= getConfig().getLocate().getWifiCacheMaxSize()) {
            try {
                WifiInfoCacheEntity oldest = LocationDatabase.getWifiDao().getOldest();
                List<WifiInfo> oldWifiInfos = wifiKeys.remove(oldest);
                wifiLocations.remove(oldWifiInfos);
                if (oldest != null) {
                    LocationDatabase.getWifiDao().delete(oldest);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        WifiInfoCacheEntity entity = entityConverter.wifiInfoToEntity(wifiInfos, latLngInfo);
        if (entity != null) {
            // The new entry lands at the most recent end of the access-ordered wifiKeys.
            wifiKeys.put(entity, wifiInfos);
            wifiLocations.put(wifiInfos, latLngInfo);
            try {
                LocationDatabase.getWifiDao().insert(entity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Only results that carry at least one POI or AOI, with a non-empty fingerprint, are stored.
     */
    private void savePoiLocation(List<WifiInfo> wifiInfos, LocationData location) {
        if (CollectionUtils.isEmpty(wifiInfos) || location == null) {
            return;
        }
        List<PoiInfo> pois = location.getPois();
        List<PoiInfo> aois = location.getAois();
        if (CollectionUtils.isEmpty(pois) && CollectionUtils.isEmpty(aois)) {
            return;
        }

        trimPoiCache();

        // Capacity is measured on poiLocations against the POI maximum size; eviction happens only
        // when the table returns an oldest row.
        if (poiLocations.size() >= getConfig().getLocate().getPoiCacheMaxSize()) {
            try {
                PoiInfoCacheEntity oldest = LocationDatabase.getPoiDao().getOldest();
                if (oldest != null) {
                    List<WifiInfo> oldWifiInfoList = poiKeys.remove(oldest);
                    poiLocations.remove(oldWifiInfoList);
                    LocationDatabase.getPoiDao().delete(oldest);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Stored under the caller's fingerprint list, both in memory and through the converter in
        // the table.
        PoiInfoCacheEntity entity = entityConverter.poiInfoToEntity(wifiInfos, location);
        if (entity != null) {
            poiKeys.put(entity, wifiInfos);
            poiLocations.put(wifiInfos, location);
            try {
                LocationDatabase.getPoiDao().insert(entity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Resynchronises memory with the table: rows within the expiry window are loaded or reloaded
     * into both maps, expired rows are removed from memory through cellKeys, and then deleted from
     * the table.
     */
    private void trimCellCache() {
        List<CellInfoCacheEntity> cached = null;
        try {
            cached = LocationDatabase.getCellDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (CollectionUtils.isEmpty(cached)) {
            return;
        }

        // Same expiry setting as loadCellEntities, so a trim and a load agree on which rows are
        // stale.
        int cacheExpireDays = (int) getConfig().getLocate().getCellCacheExpireDays();

        Date now = new Date();
        List<CellInfoCacheEntity> availableCached = new ArrayList<>();
        Iterator<CellInfoCacheEntity> it = cached.iterator();
        while (it.hasNext()) {
            CellInfoCacheEntity entity = it.next();
            if (now.before(DateUtils.addDays(entity.createTime, cacheExpireDays))) {
                availableCached.add(entity);
                it.remove();
            }
        }

        // Skipped while memory is empty, as there is nothing to remove.
        if (!cellLocations.isEmpty() && !cellKeys.isEmpty()) {
            for (CellInfoCacheEntity entity : cached) {
                CellInfo cell = cellKeys.remove(entity);
                cellLocations.remove(cell);
            }
        }

        // Re-adding fresh rows means a trim also fills an empty cache from the table, even before
        // any lookup has loaded it.
        for (CellInfoCacheEntity entity : availableCached) {
            if (entity == null) {
                continue;
            }
            Pair<CellInfo, LatLngInfo> loc = entityConverter.cellInfoFromEntity(entity);
            cellLocations.put(loc.first, loc.second);
            cellKeys.put(entity, loc.first);
        }

        // After the iterator removals cached holds only expired rows, so only they are deleted.
        try {
            LocationDatabase.getCellDao().delete(cached);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same resynchronisation as trimCellCache for the Wi-Fi table; re-putting every fresh row also
     * moves each one to the recent end of wifiKeys, so after a trim the access order follows the
     * table's row order rather than lookup history.
     */
    private void trimWifiCache() {
        List<WifiInfoCacheEntity> cached = null;
        try {
            cached = LocationDatabase.getWifiDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (CollectionUtils.isEmpty(cached)) {
            return;
        }

        int cacheExpireDays = (int) getConfig().getLocate().getWifiCacheExpireDays();
        Date now = new Date();
        List<WifiInfoCacheEntity> availableCached = new ArrayList<>();
        Iterator<WifiInfoCacheEntity> it = cached.iterator();
        while (it.hasNext()) {
            WifiInfoCacheEntity entity = it.next();
            if (now.before(DateUtils.addDays(entity.createTime, cacheExpireDays))) {
                availableCached.add(entity);
                it.remove();
            }
        }

        // Expired rows are dropped from memory through wifiKeys before the fresh rows are put
        // back.
        if (!wifiLocations.isEmpty() && !wifiKeys.isEmpty()) {
            for (WifiInfoCacheEntity entity : cached) {
                List<WifiInfo> wifiInfoList = wifiKeys.remove(entity);
                wifiLocations.remove(wifiInfoList);
            }
        }

        for (WifiInfoCacheEntity entity : availableCached) {
            if (entity == null) {
                continue;
            }
            Pair<List<WifiInfo>, LatLngInfo> loc = entityConverter.wifiInfoFromEntity(entity);
            wifiLocations.put(loc.first, loc.second);
            wifiKeys.put(entity, loc.first);
        }

        // Only expired rows remain in cached at this point.
        try {
            LocationDatabase.getWifiDao().delete(cached);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same resynchronisation as trimCellCache for the POI table, using the POI expiry days;
     * re-putting fresh rows likewise resets their access order in poiKeys.
     */
    private void trimPoiCache() {
        List<PoiInfoCacheEntity> cached = null;
        try {
            cached = LocationDatabase.getPoiDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (CollectionUtils.isEmpty(cached)) {
            return;
        }

        List<PoiInfoCacheEntity> availableCached = new ArrayList<>();

        int cacheExpireDays = (int) getConfig().getLocate().getPoiCacheExpireDays();

        Date now = new Date();
        Iterator<PoiInfoCacheEntity> it = cached.iterator();
        while (it.hasNext()) {
            PoiInfoCacheEntity entity = it.next();
            if (now.before(DateUtils.addDays(entity.createTime, cacheExpireDays))) {
                availableCached.add(entity);
                it.remove();
            }
        }

        // Removes expired fingerprints from both POI maps through poiKeys.
        if (!poiLocations.isEmpty() && !poiKeys.isEmpty()) {
            for (PoiInfoCacheEntity entity : cached) {
                List<WifiInfo> wifiInfoList = poiKeys.remove(entity);
                poiLocations.remove(wifiInfoList);
            }
        }

        for (PoiInfoCacheEntity entity : availableCached) {
            if (entity == null) {
                continue;
            }
            Pair<List<WifiInfo>, LocationData> loc = entityConverter.poiInfoFromEntity(entity);
            poiLocations.put(loc.first, loc.second);
            poiKeys.put(entity, loc.first);
        }

        // Only expired rows remain in cached at this point.
        try {
            LocationDatabase.getPoiDao().delete(cached);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Schedules saveGeocode on the context's executor through a wrapper that logs any exception.
     */
    public void cacheGeocode(LocationData locationData) {
        baseContext.getExecutor().execute(() -> cacheGeocodeSafe(locationData));
    }

    /**
     * Catches Exception so a failed save is logged rather than thrown on the executor thread.
     */
    private void cacheGeocodeSafe(LocationData locationData) {
        try {
            saveGeocode(locationData);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Locate: cache geocode address has error, e: %s.", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Records one hit for the area (8-character geohash) of this result on the executor; null
     * results are dropped before scheduling.
     */
    public void cacheLatLng(LocationData locationData) {
        if (locationData == null) {
            return;
        }
        baseContext.getExecutor().execute(() -> cacheLatLngSafe(locationData));
    }


    private void cacheLatLngSafe(LocationData locationData) {
        try {
            // The first call loads every stored row into latLngCache under the key the converter
            // returns; no expiry filtering is applied here.
            if (latLngCache.isEmpty()) {
                List<LatLngCacheEntity> loadCache = LocationDatabase.getLatLngDao().getAll();
                int count = loadCache.size();
                for (int j = 0; j < count; j++) {
                    LatLngCacheEntity entity = loadCache.get(j);
                    Pair<String, LatLngCacheEntity> loc = entityConverter.latLngFromEntity(entity);
                    latLngCache.put(loc.first, loc.second);
                }
            }
            LatLngInfo latLng = locationData.getLatLng();

            String geoHash = GeoHash.encode(latLng.longitude, latLng.latitude, 8);

            LatLngCacheEntity latLngCacheEntity = null;
            // Existing area: the precision field serves as a hit counter, raised by one and
            // written back with the current time. New area: a row is created with count 1.
            // Example: the third hit on the same geohash stores 3.
            if (latLngCache.containsKey(geoHash)) {
                latLngCacheEntity = latLngCache.get(geoHash);
                latLngCacheEntity.precision += 1;
                LocationDatabase.getLatLngDao().update(latLngCacheEntity.key, latLngCacheEntity.precision, new Date());
            } else {
                latLngCacheEntity = entityConverter.latLngToEntity(geoHash, 1);
                LocationDatabase.getLatLngDao().insert(latLngCacheEntity);
            }
            // Keeps the map pointing at the current entity in both branches.
            latLngCache.put(geoHash, latLngCacheEntity);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Locate: cache LatLng has error, e: %s.", e.getLocalizedMessage());
        }
    }

    /**
     * Same trim, evict, insert sequence as the other saves, using the geocode expiry days and
     * maxBatch as the size limit.
     */
    private void saveGeocode(LocationData locationData) {
        SdkConfig.GeoCodeConfig geoCode = getConfig().getGeoCode();

        int cacheExpireDays = (int) geoCode.getExpireDays();

        // Trimming first both drops expired rows and reloads fresh ones, so the size check below
        // sees the table's current fresh count.
        trimGeocodeCache(cacheExpireDays);

        int maxBatch = (int) geoCode.getMaxBatch();
        // When full, the oldest table row is deleted and geocodeCache loses the entry under the
        // key CipherUtil.buildKey makes from that row's coordinates.
        if (geocodeCache.size() >= maxBatch) {
            try {
                GeocodeEntity oldest = LocationDatabase.getGeocodeDao().getOldest();
                if (oldest != null) {
                    String key = CipherUtil.buildKey(oldest.longitude, oldest.latitude);
                    geocodeCache.remove(key);
                    LocationDatabase.getGeocodeDao().delete(oldest);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Nothing is stored when the converter returns null.
        GeocodeEntity entity = entityConverter.geocodeToEntity(locationData);
        if (entity != null) {
            LatLngInfo latLng = locationData.getLatLng();
            // The memory key is the 8-character geohash of the result's own coordinate, the same
            // key fetchIndoorFromWifi builds from a matched POI coordinate.
            String geoHash = GeoHash.encode(latLng.longitude, latLng.latitude, 8);
            geocodeCache.put(geoHash, locationData);
            try {
                LocationDatabase.getGeocodeDao().insert(entity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * Splits the table into fresh and expired rows by the given expiry days, removes expired rows
     * from memory, reloads fresh ones under their geohash, and then deletes the expired rows from
     * the table.
     */
    private void trimGeocodeCache(int cacheExpireDays) {
        List<GeocodeEntity> cached = null;
        try {
            cached = LocationDatabase.getGeocodeDao().getAll();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (CollectionUtils.isEmpty(cached)) {
            return;
        }
        List<GeocodeEntity> availableCached = new ArrayList<>();
        Date now = new Date();
        Iterator<GeocodeEntity> it = cached.iterator();
        while (it.hasNext()) {
            GeocodeEntity entity = it.next();
            if (now.before(DateUtils.addDays(entity.createTime, cacheExpireDays))) {
                availableCached.add(entity);
                it.remove();
            }
        }
        // Removal uses the key CipherUtil.buildKey derives from each expired row's coordinates.
        if (!geocodeCache.isEmpty()) {
            for (GeocodeEntity entity : cached) {
                if (entity == null) {
                    continue;
                }
                String key = CipherUtil.buildKey(entity.longitude, entity.latitude);
                geocodeCache.remove(key);
            }
        }
        for (GeocodeEntity entity : availableCached) {
            if (entity == null) {
                continue;
            }
            Pair<String, LocationData> loc = entityConverter.geocodeFromEntity(entity);
            // Rows whose converted result or coordinate is missing stay out of memory but remain
            // in the table, because they count as fresh.
            if (loc.second == null) {
                continue;
            }
            LatLngInfo latLngInfo = loc.second.getLatLng();
            if (latLngInfo == null) {
                continue;
            }
            String geoHash = GeoHash.encode(latLngInfo.longitude, latLngInfo.latitude, 8);
            geocodeCache.put(geoHash, loc.second);
        }

        // Only expired rows remain in cached, so only they are deleted.
        try {
            LocationDatabase.getGeocodeDao().delete(cached);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
