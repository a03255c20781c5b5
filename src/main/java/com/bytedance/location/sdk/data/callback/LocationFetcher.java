/*
 * Runs locate and reverse-geocode requests on an executor, picks an indoor or outdoor path from
 * the session's client option, and within that path chooses the local cache or the cloud request
 * manager. Cache answers pass through CacheResultCallback, which marks the location as cached and
 * stores its lat/lng. Cloud answers pass through CloudFallbackCallback, which marks it as not
 * cached and writes cells, wifis and, for geocodes with location data, the geocode back into the
 * cache. After choosing a source, each path records which caches matched on the session's
 * SdkPermission and reports it through the LocationModule.
 */
package com.bytedance.location.sdk.data.callback;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.data.cache.LocationCache;
import com.bytedance.location.sdk.data.cache.LocationRequestManager;
import com.bytedance.location.sdk.data.net.builder.LocationConverter;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.module.LocationModule;
import com.bytedance.location.sdk.module.model.LocateRequest;
import com.bytedance.location.sdk.module.model.LocateSession;
import com.bytedance.location.sdk.module.model.SdkPermission;

public class LocationFetcher implements LocationSource {
    /**
     * Supplies the executor that runs every locate and geocode request, and is also handed to the
     * cache source.
     */
    private ExecutorProvider taskExecutor;
    private LocationModule locationReporter;
    /**
     * Used whenever the cache does not answer or an AOI/POI query is requested.
     */
    private LocationRequestManager cloudSource;
    /**
     * Queried for hits by the four paths and fed results by both callback classes, so one cache
     * serves all requests of this fetcher.
     */
    private LocationCache cacheSource;

    public LocationFetcher(ExecutorProvider executor, LocationModule locationReporter) {
        taskExecutor = executor;
        this.locationReporter = locationReporter;
        cloudSource = new LocationRequestManager();
        cacheSource = new LocationCache(taskExecutor);
    }

    @Override
    public void locate(final LocateSession session, final ResultCallback<ByteLocation> callback) {
        // The work is moved off the caller's thread, so the callback may fire on another thread
        // after locate has returned.
        Runnable locateRunnable = new Runnable() {
            @Override
            public void run() {
                /*
                 1、根据定位配置判断是否需要进行室内场景的定位
                 2、如果是室内场景，调用室内定位流程
                 3、如果是室外场景，调用通用定位流程
                 */
                ByteLocationClientOption clientOption = session.getClientOption();
                // A null option falls through to the outdoor path, so the indoor path runs only
                // when an option exists and enables indoor.
                if (clientOption != null && clientOption.isIndoorEnabled()) {
                    // 室内定位
                    locateIndoor(session, callback);
                } else {
                    // 通用定位：默认使用室外定位策略
                    locateOutdoor(session, callback);
                }
            }
        };
        taskExecutor.getSingleExecutor().execute(locateRunnable);
    }

    @Override
    public void geocode(final LocateSession session, final ResultCallback<ByteLocation> callback) {
        Runnable locateRunnable = new Runnable() {
            @Override
            public void run() {
                /*
                 1、根据定位配置判断是否需要进行室内场景的定位
                 2、如果是室内场景，调用室内定位流程
                 3、如果是室外场景，调用通用定位流程
                 */
                ByteLocationClientOption clientOption = session.getClientOption();
                if (clientOption != null && clientOption.isIndoorEnabled()) {
                    // 室内定位
                    geocodeIndoor(session, callback);
                } else {
                    // 通用定位：默认使用室外定位策略
                    geocodeOutdoor(session, callback);
                }
            }
        };
        taskExecutor.getSingleExecutor().execute(locateRunnable);
    }

    /**
     * 室内定位的流程
     */
    private void locateIndoor(final LocateSession session,
                              final ResultCallback<ByteLocation> callback) {
        Logger.d("IndoorLoc", "Locate: fetch location for indoor.");
        LocateRequest params = session.getLocateRequest();
        // 构建室内定位的参数
        params.setScene("indoor");
        // 是否通过室内缓存定位成功
        boolean indoorLocated = false;
        // An AOI/POI query never reads the indoor cache and always goes to the cloud.
        if (params.isRequestingAoiOrPoi()) {
            // 如果有poi或者aoi的请求，则不使用室内定位POI的逻辑
            indoorLocated = false;
        } else {
            // 室内定位
            indoorLocated = locateFromIndoorCache(session, new CacheResultCallback(callback));
            // Across the four paths, the second argument is true only for geocodes and the third
            // only for indoor requests.
            LocationMonitor.byteLocationCacheHit(indoorLocated, false, true);
        }

        // The fallback passes isGeocode false, so the cloud result refreshes the cell/wifi cache
        // but never the geocode cache.
        if (!indoorLocated) {
            Logger.d(LocationSource.TAG, "The method fetchLocationInternal is executed and fetch "
                    + "location with CloudLocationDataSource.");
            // 走云端定位的流程
            cloudSource.requestLocation(session, new CloudFallbackCallback(false, params,
                    callback));
        }

        // 给session赋予权限
        SdkPermission permission = session.getPermissions();
        // An indoor cache hit is reported as a wifi-cache and offline hit; the cell-cache flag is
        // always false on the indoor paths.
        permission.setWifiCache(indoorLocated);
        permission.setCellCache(false);
        permission.setOfflineLocate(indoorLocated);

        // 上报数据
        locationReporter.reportData(permission);
    }

    /**
     * 室外定位的流程
     */
    private void locateOutdoor(final LocateSession session,
                               final ResultCallback<ByteLocation> callback) {
        Logger.i(LocationSource.TAG, "Locate: fetch location.");
        LocateRequest params = session.getLocateRequest();
        // 是否有cache命中
        boolean hit = false;
        // 对于两种缓存的区分：主要用于上报定位的Cache模式属于在定位时使用基站还是使用WiFi以及是否能定位成功
        boolean hitWifiCache = false;
        boolean hitCellCache = false;
        // 如果有查询请求，则不进行缓存的处理
        if (params.isRequestingAoiOrPoi()) {
            // 如果有POI或AOI的请求，则请求cloud接口，不使用cache的方式
            hit = false;
            hitWifiCache = false;
            hitCellCache = false;
        } else {
            // Wifi and cell caches are checked separately so the report can tell which one
            // matched; either one is enough for a hit. Example: wifi false, cell true gives hit
            // true, a cache request, and a report of wifi false, cell true, offline true.
            hitWifiCache = cacheSource.hasWifiCache(session,
                    params.getWifis());
            hitCellCache = cacheSource.hasCellCache(session,
                    params.getCells());

            hit = hitWifiCache || hitCellCache;
            LocationMonitor.byteLocationCacheHit(hit, false, false);
        }
        if (hit) {
            // 如果hitcache，则请求cache流程
            cacheSource.requestLocation(session, new CacheResultCallback(callback));
        } else {
            // 走云端定位的流程
            cloudSource.requestLocation(session, new CloudFallbackCallback(false, params,
                    callback));
        }

        // The report is sent right after the request is dispatched, whether or not the callback
        // has fired yet.
        SdkPermission permission = session.getPermissions();
        // 这里需要拆分wifi和基站的cache范围，设置不同的cache模式
        permission.setWifiCache(hitWifiCache);
        permission.setCellCache(hitCellCache);
        permission.setOfflineLocate(hit);
        locationReporter.reportData(permission);
    }

    /**
     * 室内定位的逆地理编码的流程
     */
    private void geocodeIndoor(final LocateSession session,
                               final ResultCallback<ByteLocation> callback) {
        Logger.i(LocationSource.TAG, "Locate: fetch geocode for indoor.");
        LocateRequest params = session.getLocateRequest();
        // 构建室内定位的参数
        params.setScene("indoor");

        // 是否有室内逆地理编码
        boolean indoorGeocoded = false;
        // As with locating, an AOI/POI query skips the indoor cache and goes straight to the
        // cloud.
        if (params.isRequestingAoiOrPoi()) {
            // 如果有poi或者aoi的请求，则不使用室内定位POI的逻辑
            indoorGeocoded = false;
        } else {
            // 走室内逆地理编码的流程
            indoorGeocoded = geocodeFromIndoorCache(session,
                    new CacheResultCallback(callback));
            LocationMonitor.byteLocationCacheHit(indoorGeocoded, true, true);
        }

        // The geocode fallback passes isGeocode true, so a cloud result with location data is also
        // stored as a geocode.
        if (!indoorGeocoded) {
            Logger.d(LocationSource.TAG, "The method fetchGeocodeInternal is executed and fetch "
                    + "location with CloudLocationDataSource.");
            // 走云端逆地理编码的流程
            cloudSource.requestLocationAsync(session,
                    new CloudFallbackCallback(true, params, callback));
        }

        // 给session赋予权限
        SdkPermission permission = session.getPermissions();
        permission.setWifiCache(indoorGeocoded);
        permission.setCellCache(false);
        permission.setOfflineLocate(indoorGeocoded);

        // 上报数据
        locationReporter.reportData(permission);
    }

    /**
     * 室外定位的逆地理编码的流程
     */
    private void geocodeOutdoor(final LocateSession session,
                                final ResultCallback<ByteLocation> callback) {
        Logger.i(LocationSource.TAG, "Locate: fetch geocode.");
        LocateRequest params = session.getLocateRequest();
        // 是否有cache命中
        boolean hit = false;
        boolean hitWifiCache = false;
        boolean hitCellCache = false;

        // 如果有查询请求，则不进行缓存的处理
        if (params.isRequestingAoiOrPoi()) {
            // 如果有POI或AOI的请求，则请求cloud接口，不使用cache的方式
            hit = false;
            hitWifiCache = false;
            hitCellCache = false;
        } else {
            // Here the wifi and cell checks only feed the report; they do not decide the source.
            hitWifiCache = cacheSource.hasWifiCache(session,
                    params.getWifis());
            hitCellCache = cacheSource.hasCellCache(session,
                    params.getCells());
            // Only the geocode cache decides the source. Example: wifi true, cell true, geocode
            // false sends the request to the cloud, yet the report says wifi true, cell true,
            // offline false.
            hit = cacheSource.hasGeocodeCache(session, params);
            LocationMonitor.byteLocationCacheHit(hit, true, false);
        }
        if (hit) {
            // 如果hit的是cache，则请求cache流程
            cacheSource.requestLocationAsync(session, new CacheResultCallback(callback));
        } else {
            // 否则请求cloud接口
            cloudSource
                    .requestLocationAsync(session, new CloudFallbackCallback(true, params, callback));
        }

        SdkPermission permission = session.getPermissions();
        // 这里需要拆分wifi和基站的cache范围，设置不同的cache模式
        permission.setWifiCache(hitWifiCache);
        permission.setCellCache(hitCellCache);
        permission.setOfflineLocate(hit);
        locationReporter.reportData(permission);
    }

    /**
     * 从室内缓存中获取定位结果
     *
     * @param callback 定位回调
     * @return 如果cache命中则返回true，否则返回false
     */
    private boolean locateFromIndoorCache(LocateSession session,
                                          final ResultCallback<LocateResult> callback) {
        // A null session counts as no hit, so the caller goes on to the cloud.
        if (session == null) {
            Logger.d("IndoorLoc", "The method indoorLocateSuccessWithCache is executed and "
                    + "needIndoorLoc is false");
            return false;
        } else {
            Logger.d("IndoorLoc", "The method indoorLocateSuccessWithCache is executed and "
                    + "needIndoorLoc is true");
        }
        // The cache gets the callback either way; the returned flag alone decides whether the
        // cloud is also asked.
        return cacheSource.fetchIndoorLocationFromPoi(session, callback);
    }

    /**
     * 室内定位时，逆地理编码的流程
     *
     * @param session  定位参数
     * @param callback 定位回调
     * @return 是否拿到室内定位结果
     */
    private boolean geocodeFromIndoorCache(LocateSession session,
                                           ResultCallback<LocateResult> callback) {
        if (session == null) {
            Logger.d("IndoorLoc", "The method indoorLocateSuccessWithCache is executed and "
                    + "needIndoorLoc is false");
            return false;
        } else {
            Logger.d("IndoorLoc", "The method indoorLocateSuccessWithCache is executed and "
                    + "needIndoorLoc is true");
        }
        // The same pattern as the locate variant, but through the cache's geocode lookup.
        return cacheSource.fetchIndoorLocationCached(session, callback);
    }

    /**
     * Raw ResultCallback: onSuccess casts whatever arrives to LocateResult, so a source that
     * passes any other type throws ClassCastException.
     */
    private abstract class BaseResultCallback implements ResultCallback {
        private ResultCallback<ByteLocation> callback;

        @Override
        public void onSuccess(Object result) {
            deliver((LocateResult) result);
        }

        BaseResultCallback(ResultCallback<ByteLocation> callback) {
            this.callback = callback;
        }

        /**
         * Converts through the subclass, then forwards. With a null downstream callback the
         * location is dropped, but the subclasses still run their cache writes because they call
         * this first.
         */
        public void deliver(LocateResult result) {
            ByteLocation location = toByteLocation(result);
            ResultCallback<ByteLocation> callback = this.callback;
            if (callback != null) {
                callback.onSuccess(location);
            }
        }

        protected abstract ByteLocation toByteLocation(LocateResult result);

        /**
         * Failures are passed on unchanged, and neither subclass writes anything to the cache for
         * them.
         */
        @Override
        public void onFailure(int code, String msg) {
            ResultCallback<ByteLocation> callback = this.callback;
            if (callback != null) {
                callback.onFailure(code, msg);
            }
        }
    }

    /**
     * Wraps cloud results and writes them back to the cache so later requests with the same cells
     * or wifis can hit it.
     */
    private class CloudFallbackCallback extends BaseResultCallback {
        private boolean isGeocode;
        private LocateRequest params;

        public CloudFallbackCallback(boolean isGeocode,
                                     LocateRequest params,
                                     ResultCallback<ByteLocation> callback) {
            super(callback);
            this.isGeocode = isGeocode;
            this.params = params;
        }

        @Override
        protected ByteLocation toByteLocation(LocateResult result) {
            ByteLocation location = LocationConverter.toByteLocation(result);
            location.setFromCache(false);
            return location;
        }

        @Override
        public void deliver(LocateResult result) {
            // The caller receives the location before the cache writes below run.
            super.deliver(result);
            // 缓存获取的数据
            cacheSource.cacheLocation(params.getCells(), params.getWifis(),
                    result);
            // 逆地理编码结果进行数据的缓存：这里需要将逆地理编码的结果进行部分数据的缓存
            if (isGeocode && hasLocationData(result)) {
                cacheSource.cacheGeocode(result);
            }
        }

        /**
         * True only when the result and its lat/lng are non-null and at least one of the six
         * region fields is set. Example: lat/lng with only a city gives true; lat/lng with all six
         * fields null gives false.
         */
        private boolean hasLocationData(LocateResult data) {
            if (data == null) {
                return false;
            }
            if (data.getLatLng() == null) {
                return false;
            }

            if (data.getContinent() == null && data.getCountry() == null && data.getSubdivisions() == null
                    && data.getCity() == null && data.getDistrict() == null && data.getPlace() == null) {
                return false;
            }

            return true;
        }
    }

    /**
     * Wraps cache answers; after delivery it stores the result's lat/lng back into the cache.
     */
    private class CacheResultCallback extends BaseResultCallback {

        public CacheResultCallback(ResultCallback<ByteLocation> callback) {
            super(callback);
        }

        @Override
        protected ByteLocation toByteLocation(LocateResult result) {
            ByteLocation location = LocationConverter.toByteLocation(result);
            location.setFromCache(true);
            return location;
        }

        @Override
        public void deliver(LocateResult result) {
            super.deliver(result);
            cacheSource.cacheLatLng(result);
        }
    }

}
