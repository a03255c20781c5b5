/*
 * Answers locate requests from stored results, using four cache families: a Wi-Fi scan list maps
 * to a point, the current cell maps to a point, a geohash of a point maps to a full geocoded
 * result, and a Wi-Fi list maps to an indoor result with POI and AOI lists. Each family has
 * in-memory maps that are filled from a DAO the first time they are found empty. At that load,
 * rows older than the configured number of days are deleted from the database. Readers answer
 * through a ResultCallback and serve an entry only when LocationUtil.checkCacheTime accepts its
 * timestamp against the session's cache valid time. Writers hand work to the executor from
 * getSingleExecutor; each save trims expired rows, evicts the DAO's oldest row when the family is
 * full, then inserts the new row and mirrors it in memory.
 */
package com.bytedance.location.sdk.data.cache;

import android.util.Pair;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.geohash.Geohash;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.db.entity.BulkRecord;
import com.bytedance.location.sdk.data.db.entity.CacheBatch;
import com.bytedance.location.sdk.data.db.entity.CacheRecord;
import com.bytedance.location.sdk.data.db.entity.LocationRecord;
import com.bytedance.location.sdk.data.db.entity.SettingRecord;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.data.net.entity.LocationPoint;
import com.bytedance.location.sdk.data.net.entity.PoiInfo;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.module.SettingsProviderImpl;
import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.model.LocateRequest;
import com.bytedance.location.sdk.module.model.LocateSession;
import com.bytedance.location.sdk.module.model.WifiInfo2;
import com.bytedance.location.sdk.module.model.LatLng2;
import com.bytedance.location.sdk.module.util.AesCipher;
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
 * requestLocation and requestLocationAsync are the LocationRequester entry points; the public
 * fetch, has and cache methods are called directly by other code.
 */
public class LocationCache implements LocationRequester {
    private static final String TAG = "{Location}";

    /**
     * Maps a current cell to its cached point; lookups rely on CellInfo2 equality and hashing.
     */
    private final HashMap<CellInfo2, LocationPoint> cellLatLngCache = new HashMap<>(64);
    /**
     * Links each database row to the cell key it produced, so eviction or expiry of a row can find
     * and drop the matching entry in cellLatLngCache.
     */
    private final HashMap<CacheRecord, CellInfo2> cellKeyMap = new HashMap<>(64);
    /**
     * Keyed by the whole scanned Wi-Fi list, so an exact lookup needs an equal list; fuzzy
     * matching goes through wifiEntries instead.
     */
    private final HashMap<List<WifiInfo2>, LocationPoint> wifiLatLngCache = new HashMap<>(128);
    /**
     * Access-ordered (third argument true), so iteration runs from least to most recently used;
     * lookups walk it backwards to try the newest entries first.
     */
    private final LinkedHashMap<CacheBatch, List<WifiInfo2>> wifiEntries =
            new LinkedHashMap<>(128, 0.75f, true);

    /**
     * Keyed by the precision-8 geohash of a result's point.
     */
    private final HashMap<String, LocateResult> geocodeCache = new HashMap<>(64);
    /**
     * Holds one SettingRecord per precision-8 geohash, whose version field serves as the hit count
     * in saveLatLngHit.
     */
    private final HashMap<String, SettingRecord> latLngHitCache = new HashMap<>(64);

    /**
     * Indoor results keyed by the Wi-Fi list they were located with; poiEntries indexes the same
     * lists by database row in access order.
     */
    private final Map<List<WifiInfo2>, LocateResult> poiEntityCache = new HashMap<>(128);
    private final LinkedHashMap<BulkRecord, List<WifiInfo2>> poiEntries = new LinkedHashMap<>(128, 0.75f, true);

    /**
     * Supplies the executor that every write path runs on.
     */
    private ExecutorProvider locationContext;
    /**
     * Converts between database rows and the in-memory key/value pairs of each cache family.
     */
    private DataConverter entityConverter;

    public LocationCache(ExecutorProvider context) {
        this.locationContext = context;
        this.entityConverter = new DataConverter();
    }

    /**
     * Reads the config on every call, so a settings change takes effect at the next lookup; when
     * the settings singleton or its config is absent, a fresh default ReportConfig is returned
     * instead of null.
     */
    private ReportConfig getCacheConfig() {
        SettingsProviderImpl settingsManager = SettingsProviderImpl.getInstance();
        if (settingsManager == null) {
            return new ReportConfig();
        }

        ReportConfig config = settingsManager.getConfig();
        if (config == null) {
            return new ReportConfig();
        }

        return config;
    }

    @Override
    public void requestLocation(LocateSession locateSession, ResultCallback<LocateResult> callback) {
        List<WifiInfo2> wifiInfoList = locateSession.getLocateRequest().getWifis();
        List<CellInfo2> cellInfoList = locateSession.getLocateRequest().getCells();
        StringBuilder stringBuilder = new StringBuilder();

        boolean wifiCacheIsUsable = getCacheConfig().getLocate().isWifiCacheEnabled();
        if (wifiCacheIsUsable) {
            LocationPoint wifiLocation = findWifiLatLng(locateSession, wifiInfoList);
            if (wifiLocation != null) {
                LocateResult wifiLocationEntity = new LocateResult();
                wifiLocationEntity.setLatLng(wifiLocation);
                // Type 1 marks a Wi-Fi result; saveLocationCache uses the same value to send a
                // result into the Wi-Fi and POI caches.
                wifiLocationEntity.setLocateType(1);
                wifiLocationEntity.setTimestamp(System.currentTimeMillis() / 1000);
                callback.onSuccess(wifiLocationEntity);
                return;
            } else {
                stringBuilder.append("wifi isn't cached, ");
            }
        } else {
            stringBuilder.append("wifi cache can't use, ");
        }

        boolean cellCacheIsUsable = getCacheConfig().getLocate().isCellCacheEnabled();
        if (cellCacheIsUsable) {
            LocationPoint cellLocation = findCellLatLng(locateSession, cellInfoList);
            if (cellLocation != null) {
                LocateResult cellLocationEntity = new LocateResult();
                cellLocationEntity.setLatLng(cellLocation);
                // Type 2 marks a cell result; saveLocationCache uses the same value to store it in
                // the cell cache.
                cellLocationEntity.setLocateType(2);
                cellLocationEntity.setTimestamp(System.currentTimeMillis() / 1000);
                callback.onSuccess(cellLocationEntity);
                return;
            } else {
                stringBuilder.append("cell isn't cached.");
            }
        } else {
            stringBuilder.append("cell cache can't use.");
        }

        callback.onFailure(-1, stringBuilder.toString());
    }

    /**
     * Answers an indoor request from the Wi-Fi-keyed POI cache. Returns true only after calling
     * callback.onSuccess, and every false return leaves the callback uncalled, so the caller must
     * fall back on its own. A hit must carry non-empty POI and AOI lists whenever the request asks
     * for them, and a timestamp the session still accepts.
     */
    public boolean fetchIndoorLocationFromPoi(LocateSession locateSession, ResultCallback<LocateResult> callback) {
        if (locateSession == null || callback == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the parameter is null");
            return false;
        }
        LocateRequest locateRequest = locateSession.getLocateRequest();
        if (locateRequest == null) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the locationParam is null");
            return false;
        }

        // 读取缓存
        List<WifiInfo2> wifiInfoList = locateRequest.getWifis();
        if (CollectionUtils.isEmpty(wifiInfoList)) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the wifiInfoList is empty");

            return false;
        }
        // getIndoorEntityByWifi returns the cached instance itself; this method only reads it and
        // builds a new result below.
        LocateResult locationEntity = getIndoorEntityByWifi(wifiInfoList);
        if (locationEntity == null) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the cached locationEntity is null");
            return false;
        }
        // 判断poi信息是否有效
        List<PoiInfo> poiEntityCaches = locationEntity.getPois();
        if (locateRequest.isRequestPoi() && (poiEntityCaches == null || poiEntityCaches.isEmpty())) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the poiEntityCaches is empty");

            return false;
        }
        // 判断aoi信息是否有效
        List<PoiInfo> aoiEntityCache = locationEntity.getAois();
        if (locateRequest.isRequestAoi() && (aoiEntityCache == null || aoiEntityCache.isEmpty())) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the aoiEntityCaches is empty");
            return false;
        }
        // 判断缓存是否过期
        if (!isEntityFresh(locateSession, locationEntity)) {
            return false;
        }
        // Builds a new result rather than changing the cached entry, carrying over its point, POI
        // and AOI lists with a current timestamp.
        LocateResult poiLocationEntityCache = new LocateResult();
        poiLocationEntityCache.setLatLng(locationEntity.getLatLng());
        poiLocationEntityCache.setPois(poiEntityCaches);
        poiLocationEntityCache.setAois(aoiEntityCache);
        poiLocationEntityCache.setLocateType(1);
        poiLocationEntityCache.setTimestamp(System.currentTimeMillis() / 1000);
        Logger.d("IndoorLoc",
                "The method fetchLocationForIndoor return true due to the poiEntityCaches is valid");
        callback.onSuccess(poiLocationEntityCache);
        return true;
    }

    @Override
    public void requestLocationAsync(LocateSession locateSession, ResultCallback<LocateResult> callback) {
        LocateResult geocodeEntity = copyGeocodeEntity(findGeocodeEntity(locateSession, locateSession.getLocateRequest()));
        if (geocodeEntity != null) {
            geocodeEntity.setTimestamp(System.currentTimeMillis() / 1000);
            callback.onSuccess(geocodeEntity);
        }else {
            callback.onFailure(-1, "geocode address isn't cached.");
        }
    }

    /**
     * Chains two caches: the Wi-Fi-keyed POI cache supplies a point, whose precision-8 geohash
     * then keys the geocode cache, and the geocode entry is what gets returned. As with
     * fetchIndoorLocationFromPoi, true means onSuccess ran and false means the callback was not
     * called.
     */
    public boolean fetchIndoorLocationCached(LocateSession locateSession, ResultCallback<LocateResult> callback) {
        Logger.d("IndoorLoc", "The method fetchLocationForIndoor is executed");
        if (locateSession == null || callback == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the parameter is null");
            return false;
        }
        // 读取缓存
        List<WifiInfo2> wifiInfoList = locateSession.getLocateRequest().getWifis();
        if (CollectionUtils.isEmpty(wifiInfoList)) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the wifiInfoList is empty");

            return false;
        }
        LocateResult locationEntity = getIndoorEntityByWifi(wifiInfoList);
        if (locationEntity == null) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the cached locationEntity is null");
            return false;
        }
        LocationPoint latLngEntity = locationEntity.getLatLng();
        if (latLngEntity == null) {
            Logger.d("IndoorLoc",
                    "The method fetchLocationForIndoor return false due to the cached latLngEntity is null");
            return false;
        }
        // encodeWithPrecision takes longitude before latitude here and at every other call in the
        // class; precision 8 matches the one used when geocode entries are stored, so the keys
        // line up.
        String geoCode = Geohash.encodeWithPrecision(latLngEntity.longitude, latLngEntity.latitude, 8);
        // The geocode map is loaded from the database only when it is empty; if no rows survive
        // the age check, the call ends with false.
        if (geocodeCache.isEmpty()) {
            List<LocationRecord> allRecordList = pollExpiredGeocodes();
            if (CollectionUtils.isEmpty(allRecordList)) {
                Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the availableCache is null");
                return false;
            }
            // 将数据存入缓存
            int size = allRecordList.size();
            for (int index = 0; index < size; index++) {
                LocationRecord record = allRecordList.get(index);
                if (record == null) {
                    continue;
                }
                // fromLocationRecord supplies the map key and the decoded result as a pair.
                Pair<String, LocateResult> pair = entityConverter.fromLocationRecord(record);
                geocodeCache.put(pair.first, pair.second);
            }
        }
        LocateResult cacheLocateEntry = geocodeCache.get(geoCode);
        if (cacheLocateEntry == null) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the cached geocodeCache is null");
            return false;
        }
        // 判断poi信息是否有效
        List<PoiInfo> poiEntityCaches = cacheLocateEntry.getPois();
        if (locateSession.getLocateRequest().isRequestPoi() && CollectionUtils.isEmpty(poiEntityCaches)) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the poiEntityCaches is empty");
            return false;
        }
        // 判断aoi信息是否有效
        List<PoiInfo> aoiEntityCache = cacheLocateEntry.getAois();
        if (locateSession.getLocateRequest().isRequestAoi() && CollectionUtils.isEmpty(aoiEntityCache)) {
            Logger.d("IndoorLoc", "The method fetchLocationForIndoor return false due to the aoiEntityCaches is empty");
            return false;
        }
        // 判断缓存是否过期
        if (!isEntityFresh(locateSession, cacheLocateEntry)) {
            return false;
        }
        // Copying keeps the locate type and timestamp set next from changing the shared geocode
        // entry.
        cacheLocateEntry = copyGeocodeEntity(cacheLocateEntry);
        cacheLocateEntry.setLocateType(1);
        cacheLocateEntry.setTimestamp(System.currentTimeMillis() / 1000);
        Logger.d("IndoorLoc", "The method fetchLocationForIndoor return true due to the poiEntityCaches is valid");
        callback.onSuccess(cacheLocateEntry);
        return true;
    }

    /**
     * Returns a separate copy of a cached geocode result, made through its JSON form, or null when
     * the source is null.
     */
    private LocateResult copyGeocodeEntity(LocateResult source) {
        if (source == null) {
            return null;
        }
        return JsonUtils.fromJson(JsonUtils.toJson(source, LocateResult.class), LocateResult.class);
    }

    /**
     * A missing session or entity counts as stale; otherwise the entity's stored timestamp
     * decides.
     */
    private boolean isEntityFresh(LocateSession locateSession, LocateResult locationEntity) {
        if (locateSession == null || locationEntity == null) {
            return false;
        }
        return isCacheTimeValid(locateSession, locationEntity.getTimestamp());
    }

    /**
     * Same rule as isEntityFresh, applied to the timestamp carried on a cached point.
     */
    private boolean isLatLngFresh(LocateSession locateSession, LocationPoint latLngEntity) {
        if (locateSession == null || latLngEntity == null) {
            return false;
        }
        return isCacheTimeValid(locateSession, latLngEntity.timestamp);
    }

    /**
     * Returns false whenever the session has no client option, so without one every cached entry
     * counts as stale. Otherwise LocationUtil.checkCacheTime judges the stored time in seconds
     * against the option's cache valid time.
     */
    private boolean isCacheTimeValid(LocateSession locateSession, long timeSeconds) {
        if (locateSession.getClientOption() != null) {
            return LocationUtil.checkCacheTime(timeSeconds, locateSession.getClientOption().getCacheValidTime());
        }
        return false;
    }

    /**
     * Returns the indoor result whose stored Wi-Fi list matches the scan, searching from the most
     * recently used entry backwards and taking the first one whose overlap reaches the configured
     * indoor match ratio. Returns null when the indoor cache is disabled, the scan is empty,
     * nothing survives loading, or no entry matches. No freshness check is done here; callers
     * apply it.
     */
    public LocateResult getIndoorEntityByWifi(List<WifiInfo2> wifiInfoList) {
        boolean wifiCacheIsUsable = getCacheConfig().getLocate().isIndoorCacheEnabled();
        if (!wifiCacheIsUsable) {
            return null;
        }
        if (CollectionUtils.isEmpty(wifiInfoList)) {
            return null;
        }

        // Loads from the database only when the index is empty. Pairs whose Wi-Fi list or result
        // failed to decode are skipped, so the map can still be empty afterwards, which the next
        // check handles.
        if (poiEntries.isEmpty()) {
            List<BulkRecord> poiRecords = pollExpiredPoiCaches();
            if (CollectionUtils.isEmpty(poiRecords)) {
                return null;
            }
            for (BulkRecord poiRecord : poiRecords) {
                if (poiRecord == null) {
                    continue;
                }
                Pair<List<WifiInfo2>, LocateResult> pair = entityConverter.fromBulkRecord(poiRecord);
                if (pair.first == null || pair.second == null) {
                    continue;
                }
                poiEntityCache.put(pair.first, pair.second);
                poiEntries.put(poiRecord, pair.first);
            }
        }

        if (poiEntries.isEmpty()) {
            return null;
        }

        // The entries are copied into a list and walked from the end, so newer entries win, and so
        // the put below can reorder the access-ordered map without disturbing the loop.
        ArrayList<Map.Entry<BulkRecord, List<WifiInfo2>>> entryList =
                new ArrayList<>(poiEntries.entrySet());
        ListIterator<Map.Entry<BulkRecord, List<WifiInfo2>>> iterator
                = entryList.listIterator(poiEntries.size());

        while (iterator.hasPrevious()) {
            Map.Entry<BulkRecord, List<WifiInfo2>> entry = iterator.previous();
            List<WifiInfo2> key = entry.getValue();
            if (matchesWifiRatio(wifiInfoList, key, getCacheConfig().getLocate().getIndoorMatchRatio())) {
                Logger.d(TAG, "The method fetchLocationForIndoor is executed and poiEntityCaches is empty");
                // Putting an existing key into an access-ordered map moves it to the
                // most-recently-used end, so a matched entry is tried first next time.
                poiEntries.put(entry.getKey(), key);
                return poiEntityCache.get(key);
            }
        }
        return null;
    }

    /**
     * True only when a fresh Wi-Fi point exists for the scan, under the same match and freshness
     * rules as requestLocation.
     */
    public boolean hasWifiCache(LocateSession locateSession, List<WifiInfo2> wifis) {
        return findWifiLatLng(locateSession, wifis) != null;
    }

    /**
     * Returns the point of the most recently used stored scan that overlaps the given scan by at
     * least the configured Wi-Fi match ratio, or null. The search stops at the first match: if
     * that entry is stale, null is returned even when an older matching entry would be fresh.
     */
    private LocationPoint findWifiLatLng(LocateSession locateSession, List<WifiInfo2> wifis) {
        boolean wifiCacheIsUsable = getCacheConfig().getLocate().isWifiCacheEnabled();
        if (!wifiCacheIsUsable) {
            return null;
        }
        if (CollectionUtils.isEmpty(wifis)) {
            return null;
        }

        if (wifiEntries.isEmpty()) {
            List<CacheBatch> batchRecords = pollExpiredWifiCaches();
            if (CollectionUtils.isEmpty(batchRecords)) {
                return null;
            }

            int size = batchRecords.size();
            for (int i = 0; i < size; i++) {
                CacheBatch record = batchRecords.get(i);
                if (record == null) {
                    continue;
                }

                // fromDbBatch turns a stored row into its Wi-Fi list and point; the row is kept as
                // the index key so eviction by database row can find the list again.
                Pair<List<WifiInfo2>, LocationPoint> pair = entityConverter.fromDbBatch(record);
                wifiLatLngCache.put(pair.first, pair.second);
                wifiEntries.put(record, pair.first);
            }
        }

        if (wifiEntries.isEmpty()) {
            return null;
        }

        // Same newest-first backward walk over a copied entry list as in getIndoorEntityByWifi.
        ArrayList<Map.Entry<CacheBatch, List<WifiInfo2>>> entryList
                = new ArrayList<>(wifiEntries.entrySet());
        ListIterator<Map.Entry<CacheBatch, List<WifiInfo2>>> iterator
                = entryList.listIterator(wifiEntries.size());

        while (iterator.hasPrevious()) {
            Map.Entry<CacheBatch, List<WifiInfo2>> entry = iterator.previous();
            List<WifiInfo2> key = entry.getValue();
            if (matchesWifiRatio(wifis, key, getCacheConfig().getLocate().getWifiMatchRatio())) {
                // The match is marked most recently used before the freshness check, so it moves
                // forward even when null is returned below.
                wifiEntries.put(entry.getKey(), key);
                if (!isLatLngFresh(locateSession, wifiLatLngCache.get(key))) {
                    return null;
                }
                return wifiLatLngCache.get(key);
            }
        }
        return null;
    }

    /**
     * Reads every POI row and splits it by age: a row is returned when now is still before its
     * createdAt plus the configured POI days, and every other row is deleted from the database. A
     * DAO read failure is printed and handled like an empty table, giving null.
     */
    private List<BulkRecord> pollExpiredPoiCaches() {
        List<BulkRecord> bulkRecords = null;
        try {
            bulkRecords = DaoProvider.getLocationDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (CollectionUtils.isEmpty(bulkRecords)) {
            return null;
        }

        List<BulkRecord> expiredRecords = new ArrayList<>();
        int expireDays = (int) getCacheConfig().getLocate().getPoiExpireDays();
        Date now = new Date();

        Iterator<BulkRecord> iterator = bulkRecords.iterator();

        while (iterator.hasNext()) {
            BulkRecord record = iterator.next();
            if (isPoiExpired(record, now, expireDays)) {
                expiredRecords.add(record);
                // Removing each kept row leaves only the rows past their window in bulkRecords,
                // and that list is the one passed to deleteAll below.
                iterator.remove();
            }
        }

        try {
            DaoProvider.getLocationDao().deleteAll(bulkRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return expiredRecords;
    }

    /**
     * Returns true while the record is still inside its window, the case in which the caller keeps
     * it. A row created on day 10 with 3 days is kept until day 13. A null record, a null date or
     * a non-positive day count gives false, so with 0 or fewer days every row is deleted.
     */
    private boolean isPoiExpired(BulkRecord record, Date now, int expireDays) {
        if (record == null || expireDays <= 0 || now == null) {
            return false;
        }

        Date expireTime = DateUtils.addDays(record.createdAt, expireDays);

        return now.before(expireTime);
    }

    /**
     * Same split as pollExpiredPoiCaches, for Wi-Fi rows and the Wi-Fi expiry days.
     */
    private List<CacheBatch> pollExpiredWifiCaches() {
        List<CacheBatch> batchRecords = null;
        try {
            batchRecords = DaoProvider.getDeviceDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (CollectionUtils.isEmpty(batchRecords)) {
            return null;
        }

        List<CacheBatch> expiredRecords = new ArrayList<>();
        int expireDays = (int) getCacheConfig().getLocate().getWifiExpireDays();
        Date now = new Date();

        Iterator<CacheBatch> iterator = batchRecords.iterator();

        while (iterator.hasNext()) {
            CacheBatch record = iterator.next();
            if (isWifiExpired(record, now, expireDays)) {
                expiredRecords.add(record);
                iterator.remove();
            }
        }

        try {
            DaoProvider.getDeviceDao().deleteAll(batchRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return expiredRecords;
    }

    /**
     * Same rule as isPoiExpired: true means still inside the window and kept, and a non-positive
     * day count gives false.
     */
    private boolean isWifiExpired(CacheBatch record, Date now, int expireDays) {
        if (record == null || expireDays <= 0 || now == null) {
            return false;
        }

        Date expireTime = DateUtils.addDays(record.createdAt, expireDays);

        return now.before(expireTime);
    }

    /**
     * Counts how many access points of the current scan also appear in the stored list, by
     * WifiInfo2 equality, and divides by the scan size, not the stored size. It returns true as
     * soon as the running ratio reaches desiredRatio: with 4 scanned points and a ratio of 0.6,
     * hits give 0.25, 0.5, then 0.75, so the third hit returns true. Repeated points in the scan
     * each count, and a null or empty list on either side gives false.
     */
    private boolean matchesWifiRatio(List<WifiInfo2> wifiInfoList, List<WifiInfo2> cacheItems,
                                     double desiredRatio) {
        if (wifiInfoList == null || wifiInfoList.isEmpty()) {
            return false;
        }

        if (cacheItems == null || cacheItems.isEmpty()) {
            return false;
        }

        double matchRatio;
        int hitCount = 0;
        // A hash set makes each membership test a lookup instead of a scan of the stored list.
        HashSet<WifiInfo2> cache = new HashSet<>(cacheItems.size());

        int cacheSize = cacheItems.size();
        for (int i = 0; i < cacheSize; i++) {
            cache.add(cacheItems.get(i));
        }

        int size = wifiInfoList.size();
        for (int i = 0; i < size; i++) {
            if (!cache.contains(wifiInfoList.get(i))) {
                continue;
            }
            hitCount += 1;
            matchRatio = hitCount * 1.0 / size;
            if (matchRatio >= desiredRatio) {
                return true;
            }
        }
        return false;
    }

    //-------------------------------------------------------------------
    // Cell Cache
    //-------------------------------------------------------------------

    public boolean hasCellCache(LocateSession locateSession, List<CellInfo2> cellInfoList) {
        return findCellLatLng(locateSession, cellInfoList) != null;
    }

    /**
     * Looks up only the first cell marked current, by exact CellInfo2 equality, and returns its
     * point when fresh. Null comes back when the cell cache is disabled, no current cell exists,
     * nothing survives loading, no entry matches, or the entry is stale.
     */
    public LocationPoint findCellLatLng(LocateSession locateSession, List<CellInfo2> cellInfoList) {
        boolean cellCacheIsUsable = getCacheConfig().getLocate().isCellCacheEnabled();
        if (!cellCacheIsUsable) {
            return null;
        }

        CellInfo2 cell = findUsableCell(cellInfoList);
        if (cell == null) {
            return null;
        }

        if (cellLatLngCache.isEmpty()) {
            List<CacheRecord> gpsRecords = pollExpiredCellCaches();
            if (CollectionUtils.isEmpty(gpsRecords)) {
                return null;
            }

            int size = gpsRecords.size();
            for (int i = 0; i < size; i++) {
                CacheRecord gpsRecord = gpsRecords.get(i);
                if (gpsRecord == null) {
                    continue;
                }

                Pair<CellInfo2, LocationPoint> pair = entityConverter.fromDbModuleRecord(gpsRecord);
                cellLatLngCache.put(pair.first, pair.second);
                // The row-to-cell link lets saveCellLatLng and trimCellCache drop the in-memory
                // entry that belongs to a given database row.
                cellKeyMap.put(gpsRecord, pair.first);
            }
        }

        // A missing entry also yields null, because isLatLngFresh treats a null point as stale.
        if (!isLatLngFresh(locateSession, cellLatLngCache.get(cell))) {
            return null;
        }
        return cellLatLngCache.get(cell);
    }

    /**
     * Same split as pollExpiredPoiCaches, for cell rows and the cell expiry days.
     */
    private List<CacheRecord> pollExpiredCellCaches() {
        List<CacheRecord> gpsRecords = null;
        try {
            gpsRecords = DaoProvider.getGpsDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (CollectionUtils.isEmpty(gpsRecords)) {
            return null;
        }

        List<CacheRecord> expiredRecords = new ArrayList<>();
        int expireDays = (int) getCacheConfig().getLocate().getCellExpireDays();
        Date now = new Date();

        Iterator<CacheRecord> iterator = gpsRecords.iterator();

        while (iterator.hasNext()) {
            CacheRecord record = iterator.next();
            if (isCellExpired(record, now, expireDays)) {
                expiredRecords.add(record);
                iterator.remove();
            }
        }

        try {
            DaoProvider.getGpsDao().deleteAll(gpsRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return expiredRecords;
    }

    /**
     * Same rule as isPoiExpired: true means still inside the window and kept.
     */
    private boolean isCellExpired(CacheRecord record, Date now, int expireDays) {
        if (record == null || expireDays <= 0 || now == null) {
            return false;
        }

        Date expireTime = DateUtils.addDays(record.createdAt, expireDays);

        return now.before(expireTime);
    }

    /**
     * Picks the first non-null cell whose isCurrent() is true; neighbouring cells are skipped, so
     * the cell cache is keyed by the current cell alone.
     */
    private CellInfo2 findUsableCell(List<CellInfo2> cellInfoList) {
        if (CollectionUtils.isEmpty(cellInfoList)) {
            return null;
        }

        for (CellInfo2 item : cellInfoList) {
            if (item == null || !item.isCurrent()) {
                continue;
            }
            return item;
        }
        return null;
    }

    //-------------------------------------------------------------------
    // Geocode Cache
    //-------------------------------------------------------------------

    public boolean hasGeocodeCache(LocateSession locateSession, LocateRequest param) {
        // Runs the full lookup, including the Wi-Fi and cell searches, and reports whether a fresh
        // entry came back.
        return findGeocodeEntity(locateSession, param) != null;
    }

    /**
     * Chooses a point in priority order: a cached Wi-Fi point, then a cached cell point, then the
     * coordinate on the request. It turns the point into a precision-8 geohash and returns the
     * geocode entry under that key when its timestamp is fresh. The returned object is the cached
     * instance; requestLocationAsync copies it before changing it.
     */
    private LocateResult findGeocodeEntity(LocateSession locateSession, LocateRequest param) {
        if (geocodeCache.isEmpty()) {
            // 获取可用的缓存
            List<LocationRecord> allRecordList = pollExpiredGeocodes();
            // A null list ends the lookup; an empty one leaves the map empty and is caught by the
            // check below.
            if (allRecordList == null) {
                return null;
            }
            // 将数据存入缓存
            int size = allRecordList.size();
            for (int index = 0; index < size; index++) {
                LocationRecord record = allRecordList.get(index);
                if (record == null) {
                    continue;
                }
                Pair<String, LocateResult> pair = entityConverter.fromLocationRecord(record);
                geocodeCache.put(pair.first, pair.second);
            }
        }
        if (geocodeCache.isEmpty()) {
            return null;
        }
        // 如果wifi信息可以定位
        String geoCode = "";
        LocationPoint latLngEntity = findWifiLatLng(locateSession, param.getWifis());
        if (latLngEntity != null) {
            geoCode = Geohash.encodeWithPrecision(latLngEntity.longitude, latLngEntity.latitude, 8);
        } else if (hasCellCache(locateSession, param.getCells())) {
            CellInfo2 cellInfo = findUsableCell(param.getCells());
            latLngEntity = cellLatLngCache.get(cellInfo);
            if (latLngEntity != null) {
                geoCode = Geohash.encodeWithPrecision(latLngEntity.longitude, latLngEntity.latitude, 8);
            }
        } else {
            LatLng2 latLng = param.getLatLng();
            if (latLng != null) {
                geoCode = Geohash.encodeWithPrecision(latLng.getLongitude(), latLng.getLatitude(), 8);
            }
        }
        // A missing key gives null, which isEntityFresh reports as stale.
        boolean flag = isEntityFresh(locateSession, geocodeCache.get(geoCode));
        if (!flag) {
            return null;
        }
        return geocodeCache.get(geoCode);
    }

    /**
     * Same age split as the other loaders, using the geocode expiry days. Rows still within their
     * window are returned. For each other row, the key AesCipher.buildCacheKey derives from its
     * data and key is removed from geocodeCache, and the row is deleted from the database.
     */
    private List<LocationRecord> pollExpiredGeocodes() {
        List<LocationRecord> allRecords = null;
        try {
            allRecords = DaoProvider.getGeocodeDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (CollectionUtils.isEmpty(allRecords)) {
            return null;
        }

        int expireDays = (int) getCacheConfig().getGeoCode().getExpireDays();
        List<LocationRecord> expiredRecords = new ArrayList<>();
        Date now = new Date();

        Iterator<LocationRecord> iterator = allRecords.iterator();
        while (iterator.hasNext()) {
            LocationRecord record = iterator.next();
            if (record == null) {
                continue;
            }
            Date expireTime = DateUtils.addDays(record.createdAt, expireDays);
            if (now.before(expireTime)) {
                expiredRecords.add(record);
                iterator.remove();
            }
        }
        for (LocationRecord record : allRecords) {
            String key = AesCipher.buildCacheKey(record.data, record.key);
            geocodeCache.remove(key);
        }
        try {
            DaoProvider.getGeocodeDao().deleteAll(allRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return expiredRecords;
    }

    //-------------------------------------------------------------------
    // Misc
    //-------------------------------------------------------------------

    public void cacheLocation(List<CellInfo2> cellInfoList,
                              List<WifiInfo2> wifiInfoList,
                              LocateResult result) {
        if (result == null) {
            Logger.v(TAG, "Locate: doesn't need cache because of location is null.");
            return;
        }

        locationContext.getSingleExecutor().execute(() -> saveLocationCache(result,
                wifiInfoList, cellInfoList));
    }

    /**
     * Type 1 stores the scan in both the Wi-Fi point cache and the POI cache, and type 2 stores
     * the first current cell's point; other types are only logged. Exceptions are caught and
     * logged, so a failed save does not propagate into the executor.
     */
    private void saveLocationCache(LocateResult result, List wifiInfoList,
                                   List cellInfoList) {
        try {
            int locateType = result.getLocateType();
            if (locateType == 1) {
                saveWifiLatLng(wifiInfoList, result.getLatLng());
                savePoiCache(wifiInfoList, result);
            } else if (locateType == 2) {
                saveCellLatLng(findUsableCell(cellInfoList), result.getLatLng());
            } else {
                Logger.v(TAG, "Locate: doesn't need cache, locateType: %d.", locateType);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Locate: cache location has error, e: %s.", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Trims expired rows first, so the capacity check counts only live entries. At or above the
     * configured maximum, it evicts the row the DAO reports as oldest together with its in-memory
     * pair, found through cellKeyMap, then adds the new one. With a maximum of 50 and 50 entries,
     * the count drops to 49 and returns to 50.
     */
    private void saveCellLatLng(CellInfo2 cellInfo, LocationPoint latLngEntity) {
        // 清除过期的数据
        trimCellCache();

        if (cellLatLngCache.size() >= getCacheConfig().getLocate().getMaxCellCacheSize()) {
            try {
                CacheRecord oldestRecord = DaoProvider.getGpsDao().getOldest();
                CellInfo2 oldestCellInfo = cellKeyMap.remove(oldestRecord);
                cellLatLngCache.remove(oldestCellInfo);
                if (oldestRecord != null) {
                    DaoProvider.getGpsDao().delete(oldestRecord);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // A null record from the converter means nothing is cached, neither in memory nor in the
        // database.
        CacheRecord record = entityConverter.toDbModuleRecord(cellInfo, latLngEntity);
        if (record != null) {
            cellKeyMap.put(record, cellInfo);
            cellLatLngCache.put(cellInfo, latLngEntity);

            try {
                DaoProvider.getGpsDao().insert(record);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Same trim, evict-oldest and insert sequence as saveCellLatLng, for the Wi-Fi point cache
     * with wifiEntries as the row index.
     */
    private void saveWifiLatLng(List<WifiInfo2> wifiInfoList, LocationPoint latLngEntity) {
        // 清除过期的数据
        trimWifiCache();

        if (wifiLatLngCache.size() >= getCacheConfig().getLocate().getMaxWifiCacheSize()) {
            try {
                CacheBatch oldestRecord = DaoProvider.getDeviceDao().getOldest();
                List<WifiInfo2> oldestWifiInfo = wifiEntries.remove(oldestRecord);
                wifiLatLngCache.remove(oldestWifiInfo);
                if (oldestRecord != null) {
                    DaoProvider.getDeviceDao().delete(oldestRecord);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        CacheBatch record = entityConverter.toDbBatch(wifiInfoList, latLngEntity);
        if (record != null) {
            wifiEntries.put(record, wifiInfoList);
            wifiLatLngCache.put(wifiInfoList, latLngEntity);

            try {
                DaoProvider.getDeviceDao().insert(record);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Stores an indoor result only when the scan is non-empty and the result has at least one POI
     * or AOI. Eviction mirrors saveWifiLatLng, removing the oldest row from both maps and the
     * database before inserting.
     */
    private void savePoiCache(List<WifiInfo2> wifis, LocateResult locationEntity) {
        if (CollectionUtils.isEmpty(wifis) || locationEntity == null) return;
        List<PoiInfo> pois = locationEntity.getPois();
        List<PoiInfo> aois = locationEntity.getAois();

        // poi缓存 和aoi缓存全为空，则无需缓存离线缓存
        if (CollectionUtils.isEmpty(pois) && CollectionUtils.isEmpty(aois)) return;

        // 清除过期的数据
        trimPoiCache();

        if (poiEntityCache.size() >= getCacheConfig().getLocate().getMaxPoiCacheSize()) {
            try {
                BulkRecord oldest = DaoProvider.getLocationDao().getOldest();
                if (oldest != null) {
                    List<WifiInfo2> oldestWifiInfo = poiEntries.remove(oldest);
                    poiEntityCache.remove(oldestWifiInfo);
                    DaoProvider.getLocationDao().delete(oldest);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // The full result, including its POI and AOI lists, is kept in memory as given.
        BulkRecord record = entityConverter.toDbBatchWithNetwork(wifis, locationEntity);
        if (record != null) {
            poiEntries.put(record, wifis);
            poiEntityCache.put(wifis, locationEntity);
            try {
                DaoProvider.getLocationDao().insert(record);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Re-reads every cell row, keeps those still inside the cell expiry window, and deletes the
     * rest, removing their in-memory pairs through cellKeyMap. The kept rows are decoded again and
     * written back into both maps, which refills memory when it was empty and replaces any entry
     * with an equal key.
     */
    private void trimCellCache() {
        List<CacheRecord> gpsRecords =null;
        try {
            gpsRecords = DaoProvider.getGpsDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (CollectionUtils.isEmpty(gpsRecords)) {
            return;
        }

        int expireDays = (int) getCacheConfig().getLocate().getCellExpireDays();
        Date now = new Date();

        List<CacheRecord> validRecords = new ArrayList<>();
        Iterator<CacheRecord> iterator = gpsRecords.iterator();

        while (iterator.hasNext()) {
            CacheRecord record = iterator.next();
            Date expireTime = DateUtils.addDays(record.createdAt, expireDays);
            if (now.before(expireTime)) {
                validRecords.add(record);
                iterator.remove();
            }
        }

        // Expired rows are removed from memory only when both maps hold something; with an empty
        // memory there is nothing to drop.
        if (!cellLatLngCache.isEmpty() && !cellKeyMap.isEmpty()) {
            for (CacheRecord record : gpsRecords) {
                CellInfo2 cell = cellKeyMap.remove(record);
                cellLatLngCache.remove(cell);
            }
        }

        for (CacheRecord record : validRecords) {
            if (record == null) {
                continue;
            }

            Pair<CellInfo2, LocationPoint> pair = entityConverter.fromDbModuleRecord(record);
            cellLatLngCache.put(pair.first, pair.second);
            cellKeyMap.put(record, pair.first);
        }

        try {
            DaoProvider.getGpsDao().deleteAll(gpsRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same re-read, split and rebuild as trimCellCache, for Wi-Fi rows, using wifiEntries to find
     * each expired row's list.
     */
    private void trimWifiCache() {
        List<CacheBatch> batchRecords =null;
        try {
            batchRecords = DaoProvider.getDeviceDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (CollectionUtils.isEmpty(batchRecords)) {
            return;
        }

        int expireDays = (int) getCacheConfig().getLocate().getWifiExpireDays();
        Date now = new Date();

        List<CacheBatch> validBatchRecords = new ArrayList<>();
        Iterator<CacheBatch> iterator = batchRecords.iterator();

        while (iterator.hasNext()) {
            CacheBatch record = iterator.next();
            Date expireTime = DateUtils.addDays(record.createdAt, expireDays);
            if (now.before(expireTime)) {
                validBatchRecords.add(record);
                iterator.remove();
            }
        }

        if (!wifiLatLngCache.isEmpty() && !wifiEntries.isEmpty()) {
            for (CacheBatch batchRecord : batchRecords) {
                List<WifiInfo2> wifiList = wifiEntries.remove(batchRecord);
                wifiLatLngCache.remove(wifiList);
            }
        }

        for (CacheBatch batchRecord : validBatchRecords) {
            if (batchRecord == null) {
                continue;
            }

            Pair<List<WifiInfo2>, LocationPoint> pair = entityConverter.fromDbBatch(batchRecord);
            wifiLatLngCache.put(pair.first, pair.second);
            wifiEntries.put(batchRecord, pair.first);
        }
        try {
            DaoProvider.getDeviceDao().deleteAll(batchRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same re-read, split and rebuild as trimCellCache, for POI rows, using poiEntries to find
     * each expired row's Wi-Fi list.
     */
    private void trimPoiCache() {
        List<BulkRecord> bulkRecords =null;
        try {
            bulkRecords = DaoProvider.getLocationDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (CollectionUtils.isEmpty(bulkRecords)) {
            return;
        }

        List<BulkRecord> validRecords = new ArrayList<>();
        int expireDays = (int) getCacheConfig().getLocate().getPoiExpireDays();
        Date now = new Date();

        Iterator<BulkRecord> iterator = bulkRecords.iterator();
        while (iterator.hasNext()) {
            BulkRecord record = iterator.next();
            Date expireTime = DateUtils.addDays(record.createdAt, expireDays);
            if (now.before(expireTime)) {
                validRecords.add(record);
                iterator.remove();
            }
        }

        if (!poiEntityCache.isEmpty() && !poiEntries.isEmpty()) {
            for (BulkRecord batchRecord : bulkRecords) {
                List<WifiInfo2> wifiList = poiEntries.remove(batchRecord);
                poiEntityCache.remove(wifiList);
            }
        }

        for (BulkRecord batchRecord : validRecords) {
            if (batchRecord == null) {
                continue;
            }
            Pair<List<WifiInfo2>, LocateResult> pair = entityConverter.fromBulkRecord(batchRecord);
            poiEntityCache.put(pair.first, pair.second);
            poiEntries.put(batchRecord, pair.first);
        }
        try {
            DaoProvider.getLocationDao().deleteAll(bulkRecords);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Queues the save on the executor; a null entity is not filtered here, and any failure is
     * caught in saveGeocodeAsync.
     */
    public void cacheGeocode(LocateResult locationEntity) {
        locationContext.getSingleExecutor().execute(() -> saveGeocodeAsync(locationEntity));
    }

    private void saveGeocodeAsync(LocateResult locationEntity) {
        try {
            saveGeocodeEntity(locationEntity);
        } catch (Exception e) {
            Logger.e(TAG, "Locate: cache geocode address has error, e: %s.",
                    e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Ignores null and queues the hit-count update on the executor.
     */
    public void cacheLatLng(LocateResult locationEntity) {
        if (locationEntity == null) {
            return;
        }
        locationContext.getSingleExecutor().execute(() -> saveLatLngHit(locationEntity));
    }

    /**
     * Counts how often each precision-8 geohash cell is reported. The first call loads all rows
     * from getPoiDao into latLngHitCache. After that, a known cell has its version incremented and
     * written back with the current time, and a new cell is inserted with a count of 1. Any
     * exception is only logged, without a stack trace.
     */
    private void saveLatLngHit(LocateResult locationEntity) {
        try {
            if (latLngHitCache.isEmpty()) {
                List<SettingRecord> allRecords = DaoProvider.getPoiDao().getAll();
                int size = allRecords.size();
                for (int index = 0; index < size; index += 1) {
                    SettingRecord record = allRecords.get(index);
                    Pair<String, SettingRecord> pair = entityConverter.fromSettingRecord(record);
                    latLngHitCache.put(pair.first, pair.second);
                }
            }
            LocationPoint latLngEntity = locationEntity.getLatLng();
            String geoCode = Geohash.encodeWithPrecision(latLngEntity.longitude, latLngEntity.latitude, 8);
            // 判断当前定位点是否已经被加入缓存
            SettingRecord record = null;
            if (latLngHitCache.containsKey(geoCode)) {
                record = latLngHitCache.get(geoCode);
                // The record in the map is changed in place, so memory and the update call carry
                // the same count, for example 3 becoming 4.
                record.version += 1;
                DaoProvider.getPoiDao().update(record.name, record.version, new Date());
            } else {
                record = entityConverter.toSettingRecord(geoCode, 1);
                DaoProvider.getPoiDao().insert(record);
            }
            latLngHitCache.put(geoCode, record);
        } catch (Exception e) {
            Logger.e(TAG, "Locate: cache LatLng has error, e: %s.",
                    e.getLocalizedMessage());
        }
    }

    /**
     * Trims with the geocode expiry days and evicts the DAO's oldest row when the map has reached
     * the configured maximum. It then keys the new entity by the precision-8 geohash of its point
     * and inserts its row. The entity is stored as given, which is why readers copy it before
     * changing it.
     */
    private void saveGeocodeEntity(LocateResult locationEntity) {
        ReportConfig.GeoCodeConfig config = getCacheConfig().getGeoCode();
        int expireDays = (int) config.getExpireDays();
        int maxCacheSize = (int) config.getMaxCacheSize();

        trimGeocodeCache(expireDays);

        if (geocodeCache.size() >= maxCacheSize) {
            try {
                LocationRecord oldestRecord = DaoProvider.getGeocodeDao().getOldest();
                if (oldestRecord != null) {
                    // Eviction removes the key that AesCipher.buildCacheKey builds from the row's
                    // data and key, the same derivation pollExpiredGeocodes and trimGeocodeCache
                    // use for rows they drop.
                    String key = AesCipher.buildCacheKey(oldestRecord.data, oldestRecord.key);
                    geocodeCache.remove(key);
                    DaoProvider.getGeocodeDao().delete(oldestRecord);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // A null record skips both the in-memory put and the insert.
        LocationRecord record = entityConverter.toLocationRecord(locationEntity);
        if (record != null) {
            LocationPoint latLngEntity = locationEntity.getLatLng();
            String geoCode = Geohash.encodeWithPrecision(latLngEntity.longitude, latLngEntity.latitude, 8);
            geocodeCache.put(geoCode, locationEntity);
            try {
                DaoProvider.getGeocodeDao().insert(record);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Keeps rows still within expireDays and rebuilds their in-memory entries keyed by the geohash
     * of each decoded point, skipping rows whose result or point is missing. Rows past the window
     * are removed from memory and deleted from the database.
     */
    private void trimGeocodeCache(int expireDays) {
        List<LocationRecord> records = null;
        try {
            records = DaoProvider.getGeocodeDao().getAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (CollectionUtils.isEmpty(records)) {
            return;
        }

        List<LocationRecord> validRecords = new ArrayList<>();
        Date now = new Date();

        Iterator<LocationRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            LocationRecord v = iterator.next();
            Date expireTime = DateUtils.addDays(v.createdAt, expireDays);
            if (now.before(expireTime)) {
                validRecords.add(v);
                iterator.remove();
            }
        }

        if (!geocodeCache.isEmpty()) {
            for (LocationRecord record : records) {
                if (record == null) {
                    continue;
                }

                String key = AesCipher.buildCacheKey(record.data, record.key);
                geocodeCache.remove(key);
            }
        }
        LocationPoint latLngEntity = null;
        String geoCode = null;
        for (LocationRecord v : validRecords) {
            if (v == null) {
                continue;
            }
            LocateResult locationEntity = entityConverter.fromLocationRecord(v).second;
            if (locationEntity == null) {
                continue;
            }
            latLngEntity = locationEntity.getLatLng();
            if (latLngEntity == null) {
                continue;
            }
            geoCode = Geohash.encodeWithPrecision(latLngEntity.longitude, latLngEntity.latitude, 8);
            geocodeCache.put(geoCode, locationEntity);
        }

        try {
            DaoProvider.getGeocodeDao().deleteAll(records);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
