/*
 * Runs a location session in one of three modes and sends the results to registered listeners.
 * startWithOptions stores the session in currentRequest and, when needed, goes through a proxy
 * permission or settings activity. startLocationByMode then picks one of three modes: network-only
 * (cell and Wi-Fi scan sent to LocationSource), GPS-only (system LocationManager updates with a
 * satellite timeout), or both side by side. Continuous sessions repeat through delayed messages on
 * a main-looper LocationHandler, and start() ends a session by removing system listeners, clearing
 * pending messages and marking the session state 6. The session's integer state decides which late
 * callbacks are still delivered, while stop() runs a separate one-off network fetch whose result
 * only reaches the data-mining callback.
 */
package com.bytedance.location.sdk.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.utils.PermissionChecker;
import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.api.ByteLocationListener;
import com.bytedance.location.sdk.api.ByteResult;
import com.bytedance.location.sdk.api.SdkConfig;
import com.bytedance.location.sdk.api.config.LocationConfig2;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.data.callback.LocationFetcher;
import com.bytedance.location.sdk.data.callback.LocationSource;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.module.util.PermissionUtils;
import com.bytedance.location.sdk.module.cell.LocationConverter;
import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.model.LatLng2;
import com.bytedance.location.sdk.module.model.LocateRequest;
import com.bytedance.location.sdk.module.model.LocateSession;
import com.bytedance.location.sdk.module.model.PositionTrace2;
import com.bytedance.location.sdk.module.model.SdkPermission;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocationManagerImpl implements LocationModule {

    private Context context;
    private SdkConfig client;

    /**
     * Receives the SdkPermission snapshot passed to reportData; release sets it to null.
     */
    private SdkStatusModule locationCallback;

    /**
     * Its start() is called after the proxy activity returns code 100; release sets it to null.
     */
    private Module resultCallback;
    /**
     * Receives a PositionTrace2 for each successful fix or fetch when set; release sets it to
     * null.
     */
    private DataMiningCallback locationConsumer;
    /**
     * GPS-only listener of Device_Sensors mode, kept so it can be unregistered before a new one is
     * added and in start().
     */
    private LocationListener deviceSensorsListener;
    /**
     * GPS listener of Hight_Accuracy mode, kept for the same unregistering in a restart and in
     * start().
     */
    private LocationListener highAccuracyListener;

    /**
     * Sends every ByteResult, with or without a location, to the listeners added through
     * addListener.
     */
    private LocationListenerWrapper locationDispatcher;

    /**
     * Obtained only when a GPS mode starts and null until then, which start(),
     * removeLocationUpdates and the status listener check.
     */
    private LocationManager locationManager;

    /**
     * Performs the network locate and geocode calls; it is built with this manager as an argument.
     */
    private LocationSource locationRepository;

    /**
     * Watches satellite status in Device_Sensors mode and reports error 102 when its countdown
     * runs out.
     */
    private GpsStatusListener gpsStatusListener;

    private static final String LOG_TAG = "{Location}";

    /**
     * Session of the last startWithOptions call; volatile so the main-looper receiver and start()
     * read the latest write. start() sets it to null.
     */
    private volatile LocateSession currentRequest;
    private WifiInfoManager wifiScanner;

    /**
     * permissionResultReceiver is a field initializer, so it already exists before this body runs
     * and can be put into intents right away.
     */
    public LocationManagerImpl(@NonNull Context context, @NonNull SdkConfig client) {
        this.context = context;
        this.client = client;
        ExecutorProvider executorProvider = ExecutorProvider.getInstance();
        locationDispatcher = new LocationListenerWrapper(executorProvider);
        locationRepository = new LocationFetcher(executorProvider, this);
        handler = new LocationHandler(this);
        wifiScanner = new WifiInfoManager();
    }

    @Override
    public void setProvider(SdkStatusModule locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public void setModule(Module resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void setCallback(DataMiningCallback locationConsumer) {
        this.locationConsumer = locationConsumer;
    }

    @Override
    public void addListener(ByteLocationListener listener) {
        locationDispatcher.addListener(listener);
    }

    @Override
    public void removeListener(ByteLocationListener listener) {
        locationDispatcher.removeListener(listener);
    }

    /**
     * The new session replaces currentRequest before any check, so the permission receiver later
     * acts on this request. With permission granted the flow goes on to the location service
     * check; otherwise a proxy activity is started with FLAG_ACTIVITY_NEW_TASK, which allows
     * starting it from a non-activity context, and the receiver resumes the flow.
     */
    @Override
    public void startWithOptions(ByteLocationClientOption clientOption, LocationConfig2 callback) {
        this.currentRequest = new LocateSession(clientOption, callback);
        if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Logger.d("IndoorLoc","The method startLocation of ByteLocationManagerImpl startLocationInternalStep1 is executed");
            startLocation(currentRequest);
        } else {
            Logger.i(LOG_TAG, "Locate: perpare to request location permission.");
            Intent intent = new Intent(context, ProxyPermissionActivity.class);
            intent.putExtra("result_receiver", permissionResultReceiver);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Runs on the main looper. Code 100 repeats the location service check and also calls
     * resultCallback.start(); code 200 skips the check and starts by mode. Any other code ends the
     * flow with no result sent to listeners. currentRequest may be null by then, which both start
     * methods handle by returning.
     */
    private ResultReceiver permissionResultReceiver =
            new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    // 100: continue with the location service check; 200: start locating directly
                    if (resultCode == 100) {
                        startLocation(currentRequest);
                        if (resultCallback != null) {
                            resultCallback.start();
                        }
                    } else if(resultCode == 200) {
                        startLocationByMode(currentRequest);
                    }
                }
            };

    /**
     * isLocationModeAvailable returns true only when the user must first be sent to location
     * settings; then ProxySettingsActivity is launched with the same receiver, and otherwise
     * locating begins at once.
     */
    private void startLocation(@NonNull LocateSession request) {
        // Covers a receiver callback that arrives after start() has already cleared
        // currentRequest.
        if (request == null) {
            return;
        }
        boolean locationServiceEnable = isLocationModeAvailable(context,request.getClientOption().getLocationMode());
        if (!locationServiceEnable) {
            Logger.d("IndoorLoc","The method startLocation of ByteLocationManagerImpl startLocationInternalStep2 is executed");
            startLocationByMode(request);
        } else {
            Logger.i(LOG_TAG, "Locate: perpare to open location settings, request open GPS location service.");
            Intent intent = new Intent(context, ProxySettingsActivity.class);
            intent.putExtra("result_receiver", permissionResultReceiver);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Records into the session's SdkPermission whether fine-location permission is granted and
     * whether a GPS or network provider is on; the GPS modes read these flags later.
     */
    private void startLocationByMode(@NonNull LocateSession request) {
        if (request == null) {
            return;
        }
        SdkPermission permission = request.getPermissions();
        permission.setSdkLbsEnabled(PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION));
        permission.setSysLbsEnabled(isLocationServiceEnabled(context));

        ByteLocationClientOption clientOption = request.getClientOption();
        Logger.i(LOG_TAG, "Locate: start Location, locationMode: %s, gecodeMode:%s, intervalMs: %dms.",
                clientOption.getLocationMode(), clientOption.getGeocodeMode(), clientOption.getInterval());
        LocationConfig2 callback = request.getCallback();
        Logger.i(LOG_TAG, "Locate: user config is %s.", callback);

        // A mode without a case here starts nothing and sends no result.
        switch (clientOption.getLocationMode()) {
            case Battery_Saving:
                startBatterySavingLocation(request);
                break;
            case Device_Sensors:
                startDeviceSensorsLocation(request);
                break;
            case Hight_Accuracy:
                startHighAccuracyLocation(request);
                break;
            default:
                break;
        }
    }

    private LocationHandler handler;

    /**
     * Runs delayed repeats on the main looper. The manager is held through a WeakReference, so a
     * queued message does not keep it reachable; once it is collected, the message is dropped with
     * a warning.
     */
    public static class LocationHandler extends Handler {

        public static final int WHAT_START = 1;
        public static final int WHAT_RETRY = 2;

        private WeakReference<LocationManagerImpl> owner;

        public LocationHandler(LocationManagerImpl owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LocationManagerImpl wrapper = owner.get();
            if (wrapper == null) {
                Logger.w(LOG_TAG, "ByteLocationManagerImpl reference is null.");
                return;
            }
            // Each case first discards other queued messages of the same kind, so duplicates do
            // not run twice. WHAT_START repeats a network-only round and WHAT_RETRY repeats the
            // network half of high accuracy.
            switch (msg.what) {
                case WHAT_START:
                    removeMessages(WHAT_START);
                    wrapper.startBatterySavingLocation((LocateSession) msg.obj);
                    break;
                case WHAT_RETRY:
                    removeMessages(WHAT_RETRY);
                    wrapper.scanWifiAndDispatch((LocateSession) msg.obj);
                    break;
            }
        }
    }


    /**
     * Network-only round, also run for each WHAT_START repeat: sets state 1 with GNSS off and
     * scans cells only if the config allows. An empty cell list sets the cell flag false. The
     * Wi-Fi scan and request dispatch follow, on the indoor or the outdoor path.
     */
    private void startBatterySavingLocation(@NonNull LocateSession request) {
        ByteLocationClientOption clientOption = request.getClientOption();

        SdkPermission permission = request.getPermissions();
        permission.setAccessGnssEnabled(false);
        request.setState(1);

        LocationConfig2 callback = request.getCallback();
        List<CellInfo2> cellInfoList = callback.isEnableUseCell() ?
                OperatorInfo.scanCellInfo(context, "Locate") : Collections.emptyList();
        permission.setAccessCellEnabled(!cellInfoList.isEmpty());
        if(clientOption.isIndoor())
        {
            Logger.d("IndoorLoc","The method startLocationInternalForBatterySavingStep1 of ByteLocationManagerImpl is executed and isIndoor ：true");
            startIndoorLocation(request,permission,callback, cellInfoList);
        }else {
            Logger.d("IndoorLoc","The method startLocationInternalForBatterySavingStep1 of ByteLocationManagerImpl is executed and isIndoor ： false");
            if (callback.isEnableUseWifi()) {// 允许采集WIFI信息
                // The Wi-Fi scan reports through a callback, and the request is dispatched from
                // there; the Wi-Fi flag is true only when at least one network was found.
                wifiScanner.startScan(context, wifiInfoList -> {
                    permission.setAccessWifiEnabled(!wifiInfoList.isEmpty());
                    dispatchLocationRequest(cellInfoList, wifiInfoList, request);
                }, false);
            } else { // 不允许采集WIFI信息
                permission.setAccessWifiEnabled(false);

                // When Wi-Fi use is disabled, a null list is passed on rather than an empty one.
                dispatchLocationRequest(cellInfoList, null, request);
            }
        }

    }
/**
     * 开始室内定位
 */
private void startIndoorLocation(@NonNull LocateSession request, SdkPermission permission, LocationConfig2 callback, List<CellInfo2> cellInfoList) {
    // Works like the outdoor branch, except the scan is started with true as its last argument;
    // result handling and dispatch are the same.
    WifiInfoManager.WifiInfoCallback wifiInfoCallback = new WifiInfoManager.WifiInfoCallback() {
        @Override
        public void onWifiInfo(List<WifiInfo2> wifiInfoList) {
            Logger.d("IndoorLoc","The method doStartLocationInternalForIndoor of ByteLocationManagerImpl is executed and wifiInfoCallback onWifiInfo");
            permission.setAccessWifiEnabled(!wifiInfoList.isEmpty());
            dispatchLocationRequest(cellInfoList, wifiInfoList, request);
        }
    };

    if (callback.isEnableUseWifi()) {// 允许采集WIFI信息
        wifiScanner.startScan(context, wifiInfoCallback,true);
    } else { // 不允许采集WIFI信息
        Logger.d("IndoorLoc","The method doStartLocationInternalForIndoor of ByteLocationManagerImpl is executed isEnableUseWifi false");
        permission.setAccessWifiEnabled(false);
        dispatchLocationRequest(cellInfoList, null, request);
    }
}

    /**
     * Uses LocationCallback, so a continuous session schedules its next network round through
     * WHAT_START after each result; isReportEnabled chooses geocode over locate.
     */
    private void dispatchLocationRequest(List<CellInfo2> cellInfoList,
                                         List<WifiInfo2> wifiInfoList,
                                         LocateSession request) {
        LocateRequest locateRequest = buildLocationRequest(cellInfoList, wifiInfoList, request.getClientOption());
        request.setLocateRequest(locateRequest);

        LocationCallback callback = new LocationCallback(request);
        if (request.isReportEnabled()) {
            locationRepository.geocode(request, callback);
        } else {
            locationRepository.locate(request, callback);
        }
    }

    /**
     * wifiInfoList may be null here when Wi-Fi use is disabled. MCC and MNC come from the SIM
     * through OperatorInfo and are taken from the pair's first and second values.
     */
    private LocateRequest buildLocationRequest(List<CellInfo2> cellInfoList, List<WifiInfo2> wifiInfoList, ByteLocationClientOption clientOption) {
        LocateRequest locateRequest = new LocateRequest();

        locateRequest.setCells(cellInfoList)
                .setWifis(wifiInfoList)
                .setIsoLanguage(clientOption.getIsoLanguage())
                .setRequestAoi(clientOption.isRequestAoi())
                .setGeoCodeType(clientOption.getGeoCodeType())
                .setRequestPoi(clientOption.isRequestPoi())
                .setPoiBizInfo(clientOption.getPoiBizInfo());
        Pair<Integer, Integer> mccMnc = OperatorInfo.getSimMccMnc(context);
        locateRequest.setMcc(mccMnc.first);
        locateRequest.setMnc(mccMnc.second);
        return locateRequest;
    }

    /**
     * GPS-only mode. The checks run in order, and each failure sends one error with no location:
     * 100 when fine permission was not granted, 101 when the GPS provider is off, 103 when the
     * config forbids GPS.
     */
    private void startDeviceSensorsLocation(@NonNull LocateSession request) {
        if (request == null) {
            return;
        }
        SdkPermission permission = request.getPermissions();
        if (!permission.isSdkLbsEnabled()) {
            ByteResult result = ByteResult.error(100, "disable location permissions.");
            locationDispatcher.notifyLocation(result, null);
            return;
        }

        if (!isGpsProviderEnabled(context)) {
            ByteResult result = ByteResult.error(101, "disable gps location service.");
            locationDispatcher.notifyLocation(result, null);
            return;
        }

        LocationConfig2 callback = request.getCallback();
        if (!callback.isEnableUseGps()) {
            ByteResult result = ByteResult.error(103, "config disable fetch gps info.");
            locationDispatcher.notifyLocation(result, null);
            return;
        }
        // Only GNSS is marked as used, and state 2 marks this GPS-only session.
        permission.setAccessCellEnabled(false);
        permission.setAccessWifiEnabled(false);
        permission.setAccessGnssEnabled(true);
        request.setState(2);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long interval = request.getClientOption().getInterval();
        // Removes the previous status listener, with its countdown, and the previous location
        // listener, so repeated starts do not stack registrations or leave an old timer running.
        if (gpsStatusListener != null) {
            gpsStatusListener.cancelCountdown();
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }
        if (deviceSensorsListener != null) {
            locationManager.removeUpdates(deviceSensorsListener);
        }
        // The once-mode flag fixes the countdown length for this listener.
        gpsStatusListener = new GpsStatusListener(request.isOnceMode());
        locationManager.addGpsStatusListener(gpsStatusListener);
        deviceSensorsListener = new DeviceSensorsListener(request);
        // The minimum update time is at least 1000 ms: an interval of 500 gives 1000, while 5000
        // stays 5000. A minimum distance of 0 delivers fixes regardless of movement.
        if (PermissionChecker.hasAnyPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.d("ByteLocationManagerImpl:startLocationInternalForDeviceSensors requestLocationUpdates minTime:"+Math.max(interval, 1000));
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Math.max(interval, 1000), 0, deviceSensorsListener);
        }
    }

    /**
     * Runs GPS and network side by side. Error 103 is sent only when all three sources are
     * disabled. If GPS is usable a GPS listener is registered and the state becomes 3; otherwise
     * the state is 1 and only the network path runs. In both cases scanWifiAndDispatch starts the
     * network round.
     */
    private void startHighAccuracyLocation(@NonNull LocateSession request) {

        LocationConfig2 callback = request.getCallback();
        if (!callback.isEnableUseGps() && !callback.isEnableUseWifi() && !callback.isEnableUseCell()) {
            ByteResult result = ByteResult.error(103, "config disable fetch gps,wifo,cell info.");
            locationDispatcher.notifyLocation(result, null);
            return;
        }
        SdkPermission permission = request.getPermissions();

        if (permission.isSdkLbsEnabled() && isGpsProviderEnabled(context) && callback.isEnableUseGps()) {
            permission.setAccessGnssEnabled(true);
            long interval = request.getClientOption().getInterval();
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Unregisters the prior high-accuracy listener so a restart does not receive fixes
            // twice.
            if (highAccuracyListener != null) {
                locationManager.removeUpdates(highAccuracyListener);
            }
            highAccuracyListener = new HighAccuracyListener(request);
            if (PermissionChecker.hasAnyPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Logger.d("ByteLocationManagerImpl:startLocationInternalForHightAccuracyStep1 requestLocationUpdates minTime:"+Math.max(interval, 1000));
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        Math.max(interval, 1000), 0, highAccuracyListener);
            }
            request.setState(3);
        } else {
            permission.setAccessGnssEnabled(false);
            request.setState(1);
        }
        scanWifiAndDispatch(request);
    }

    /**
     * Network half of high accuracy, and also the target of WHAT_RETRY. It scans like the outdoor
     * battery-saving path, but leaves the session state unchanged and dispatches through
     * dispatchHighAccuracyRequest.
     */
    private void scanWifiAndDispatch(@NonNull LocateSession request) {
        SdkPermission permission = request.getPermissions();
        LocationConfig2 callback = request.getCallback();
        List<CellInfo2> cellInfoList = callback.isEnableUseCell() ?
                OperatorInfo.scanCellInfo(context, "Locate") : Collections.emptyList();
        permission.setAccessCellEnabled(!cellInfoList.isEmpty());
        if (callback.isEnableUseWifi()) {
            // 允许采集WIFI信息
            wifiScanner.startScan(context, wifiInfoList -> {
                permission.setAccessWifiEnabled(!wifiInfoList.isEmpty());
                dispatchHighAccuracyRequest(cellInfoList, wifiInfoList, request);
            }, false);
        } else {
            // 不允许采集WIFI信息
            permission.setAccessWifiEnabled(false);
            dispatchHighAccuracyRequest(cellInfoList, null, request);
        }
    }

    /**
     * Uses LocationFetchCallback, which drops results unless the state is 1 or 3 and repeats
     * through WHAT_RETRY rather than WHAT_START.
     */
    private void dispatchHighAccuracyRequest(List<CellInfo2> cellInfoList,
                                             List<WifiInfo2> wifiInfoList,
                                             LocateSession request) {
        LocateRequest locateRequest = buildLocationRequest(cellInfoList, wifiInfoList, request.getClientOption());
        request.setLocateRequest(locateRequest);

        LocationFetchCallback fetchCallback = new LocationFetchCallback(request);
        if (request.isReportEnabled()) {
            locationRepository.geocode(request, fetchCallback);
        } else {
            locationRepository.locate(request, fetchCallback);
        }
    }

    /**
     * Returns true only when the config asks for a service check and neither the GPS nor the
     * network provider is enabled. Battery_Saving then also needs API 26 or higher, while both GPS
     * modes qualify. For example, with services off on API 24 and Battery_Saving, the result is
     * false and startLocation proceeds without opening settings.
     */
    private boolean isLocationModeAvailable(@NonNull Context context, @NonNull ByteLocationClientOption.LocationMode locationMode) {
        if (BDLocationConfig.isNeedCheckLocationService() && !isLocationServiceEnabled(context)) {
            switch (locationMode) {
                case Battery_Saving:
                    if (Build.VERSION.SDK_INT >= 26) {
                        return true;
                    }
                    return false;
                case Device_Sensors:
                case Hight_Accuracy:
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断定位设置是否打开
     * @param context Context
     * @return true 定位设置打开
     */
    private boolean isLocationServiceEnabled(@NonNull Context context) {
        // Location counts as on when either the GPS or the network provider is enabled.
        return isGpsProviderEnabled(context) || isNetworkProviderEnabled(context);
    }

    private boolean isGpsProviderEnabled(@NonNull Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager service counts as disabled.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkProviderEnabled(@NonNull Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Ends the current session despite its name. It unregisters both location listeners and the
     * status listener, cancels the countdown, removes all pending handler messages, then marks
     * currentRequest state 6 and drops it. Callbacks already in flight then see state 6 and do not
     * reschedule. Any exception here is swallowed, so callers never see one.
     */
    @Override
    public void start() {
        try {
            if (locationManager != null) {
                if (deviceSensorsListener != null) {
                    locationManager.removeUpdates(deviceSensorsListener);
                }
                if (highAccuracyListener != null) {
                    locationManager.removeUpdates(highAccuracyListener);
                }
                if (gpsStatusListener != null) {
                    gpsStatusListener.cancelCountdown();
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                }
            }
            handler.removeCallbacksAndMessages(null);
            if (currentRequest != null) {
                currentRequest.setState(6);
                currentRequest = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used by HighAccuracyListener in once mode; does nothing before a GPS mode has set
     * locationManager, and swallows errors.
     */
    public void removeLocationUpdates(LocationListener listener) {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(listener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does not stop tracking: it runs one network fetch with a default client option and the SDK's
     * location config, separate from currentRequest. Its result goes only to locationConsumer,
     * never to listeners.
     */
    @Override
    public void stop() {
        Logger.v(LOG_TAG, "Locate: fetch position.");
        LocateSession request = new LocateSession(new ByteLocationClientOption(), client.getLocationConfig());
        request.setState(1);

        SdkPermission permission = request.getPermissions();
        permission.setAccessGnssEnabled(false);

        // The session is built before this check, but without a context nothing is scanned or
        // sent.
        if (context == null) {
            return;
        }
        LocationConfig2  config = request.getCallback();
        List<CellInfo2> cellInfoList = config.isEnableUseCell() ?
                OperatorInfo.scanCellInfo(context, "Locate") : Collections.emptyList();
        permission.setAccessCellEnabled(!cellInfoList.isEmpty());
        if (config.isEnableUseWifi()) {
            // 允许采集WIFI信息
            wifiScanner.startScan(context, wifiInfoList -> {
                permission.setAccessWifiEnabled(!wifiInfoList.isEmpty());
                dispatchFetchRequest(cellInfoList, wifiInfoList, request); // 拉取定位结果
            }, false);
        } else {
            // 不允许采集WIFI信息
            permission.setAccessWifiEnabled(false);
            dispatchFetchRequest(cellInfoList, null, request);
        }
    }

    /**
     * Always calls locate, never geocode, ignores failures and schedules nothing further.
     */
    private void dispatchFetchRequest(List<CellInfo2> cellInfoList,
                                      List<WifiInfo2> wifiInfoList,
                                      LocateSession request) {
        LocateRequest locateRequest = buildLocationRequest(cellInfoList, wifiInfoList, request.getClientOption());
        request.setLocateRequest(locateRequest);

        locationRepository.locate(request, new ResultCallback<ByteLocation>() {
            @Override
            public void onSuccess(ByteLocation byteLocation) {
                if (locationConsumer != null) {
                    LatLng2 locationItem = LocationConverter.fromByteLocation(byteLocation);
                    locationConsumer.onDataAdded(new PositionTrace2(locationItem, byteLocation.getTraceData()));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The snapshot is forwarded only when a status module has been set.
     */
    @Override
    public void reportData(@NonNull SdkPermission p) {
        if (locationCallback != null) {
            locationCallback.savePermission(p);
        }
    }

    /**
     * Ends the session through start(), removes every listener and drops the three callbacks, so
     * later results reach none of them.
     */
    @Override
    public void release() {
        start();
        locationDispatcher.clearListeners();
        resultCallback = null;
        locationConsumer = null;
        locationCallback = null;
    }

    /**
     * GPS listener of Device_Sensors mode; it does not check the session state, and start()
     * unregisters it when the session ends.
     */
    private class DeviceSensorsListener extends BaseLocationListener {

        private LocateSession request;

        public DeviceSensorsListener(LocateSession request) {
            super();
            this.tag = "DeviceSensors";
            this.request = request;
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            Logger.i(LOG_TAG, "Locate: DeviceSensors receive onLocationChanged from system.");
            // Any fix cancels the satellite countdown, so the timeout cannot report a failure
            // after a position has arrived; the countdown only restarts on a later
            // GPS_EVENT_STARTED.
            if (gpsStatusListener != null) {
                gpsStatusListener.cancelCountdown();
            }
            LatLng2 locationItem = LocationConverter.toLocationItem(location);
            // With reporting enabled, the raw fix is sent for geocoding and listeners get the
            // geocoded result later; otherwise the converted fix goes to listeners at once.
            if (request.isReportEnabled()) {
                requestLocation(locationItem, request);
            } else {
                ByteLocation byteLocation = LocationConverter.toByteLocation(location);
                locationDispatcher.notifyLocation(ByteResult.success(), byteLocation);
            }

            // The consumer receives the raw fix in both cases, without trace data.
            if (locationConsumer != null) {
                locationConsumer.onDataAdded(new PositionTrace2(locationItem));
            }

            //定位一次的本质，就是将监听器移除，不再接收定位回调
            if (request.isOnceMode()) {
                // In once mode the first fix ends the whole session through start().
                start();
            }
        }
    }

    /**
     * GPS listener of Hight_Accuracy mode; it runs alongside the network rounds of
     * LocationFetchCallback.
     */
    private class HighAccuracyListener extends BaseLocationListener {

        private LocateSession request;

        public HighAccuracyListener(LocateSession request) {
            super();
            this.tag = "HightAccuracy";
            this.request = request;
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            Logger.i("ByteLocationManagerImpl startLocationInternalForHightAccuracyStep1 onLocationChanged");

            // It unregisters itself before the state check, so in once mode even an ignored fix
            // stops further GPS updates.
            if (request.isOnceMode()) {
                removeLocationUpdates(this);
            }

            // Only states 3 and 2 pass. In once mode, a network result that arrives first sets
            // state 1 through LocationFetchCallback, so a later GPS fix is dropped; after start()
            // the state is 6 and the fix is dropped too.
            int state = request.getState();
            if (state != 3 && state != 2) {
                return;
            }
            LatLng2 locationItem = LocationConverter.toLocationItem(location);
            if (request.isReportEnabled()) {
                requestLocation(locationItem, request);
            } else {
                ByteLocation byteLocation = LocationConverter.toByteLocation(location);
                locationDispatcher.notifyLocation(ByteResult.success(), byteLocation);
            }

            if (locationConsumer != null) {
                locationConsumer.onDataAdded(new PositionTrace2(locationItem));
            }
            if (request.isOnceMode()) {
                start();
            }
        }
    }

    private class GpsStatusListener implements GpsStatus.Listener {

        /**
         * Once mode waits 60 s and continuous mode 120 s; the timer ticks every 20 s.
         */
        private final static int SHORT_TIMEOUT_MS = 60 * 1000;
        private final static int LONG_TIMEOUT_MS = 120 * 1000;

        private boolean singleShot;

        private CountDownTimer countDownTimer;
        /**
         * Highest satellite count from any status event; the once-mode early failure checks it.
         */
        private int maxSatelliteCount = 0;
        /**
         * Count of satellites with SNR above 25 from the latest status event only; it appears in
         * the timeout message.
         */
        private int validSatelliteCount;

        //请求定位开始时设置，是否单次请求
        public GpsStatusListener(boolean singleShot) {
            this.singleShot = singleShot;
        }

        @Override
        public void onGpsStatusChanged(int event) {
            // Status events that arrive before a GPS mode has obtained locationManager are
            // ignored.
            if (locationManager == null) {
                return;
            }

            int validSatCount = 0;
            switch (event) {
                // The countdown starts when the GPS engine reports it has started, not when the
                // listener is registered.
                case GpsStatus.GPS_EVENT_STARTED:
                    Logger.i(LOG_TAG, "Locate: receive GPS_EVENT_STARTED");
                    startCountdown();
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    Logger.i(LOG_TAG, "Locate: receive GPS_EVENT_STOPPED");
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Logger.i(LOG_TAG, "Locate: receive GPS_EVENT_FIRST_FIX.");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    GpsStatus status = locationManager.getGpsStatus(null);
                    int maxSatellites = status.getMaxSatellites();
                    //这里就是通过status.getSatellites()去获取接收到的卫星信号，去计算卫星数量
                    Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
                    int satelliteCount = 0;
                    // At most getMaxSatellites entries are counted. A satellite with SNR above 25
                    // counts as valid: SNR values 30, 20 and 26 give three satellites, two of them
                    // valid.
                    while (iterator.hasNext() && satelliteCount < maxSatellites) {
                        GpsSatellite gpsSatellite = iterator.next();
                        if (gpsSatellite.getSnr() > 25) {
                            validSatCount++;
                        }
                        satelliteCount++;
                    }
                    maxSatelliteCount = Math.max(satelliteCount, maxSatelliteCount);
                    validSatelliteCount = validSatCount;
                    Logger.d(LOG_TAG, "Locate: receive GPS_EVENT_SATELLITE_STATUS, satellite count: %d", satelliteCount);
                    break;
            }
        }

        /**
         * Cancels any earlier timer first, so a second GPS_EVENT_STARTED restarts the countdown
         * instead of running two.
         */
        private void startCountdown() {
            cancelCountdown();
            int totalMs = singleShot ? SHORT_TIMEOUT_MS : LONG_TIMEOUT_MS;
            countDownTimer = new CountDownTimer(totalMs, 20 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // skip first tick
                    if (millisUntilFinished > totalMs - 20 * 1000) {
                        // CountDownTimer delivers a tick right at start with almost totalMs left,
                        // and values above totalMs minus 20 s are skipped. In once mode (60000 ms)
                        // the tick near 60000 is skipped, and the one near 40000 checks the
                        // satellites.
                        return;
                    }
                    Logger.v(LOG_TAG, "Locate: countdown times: %d", millisUntilFinished);
                    // Only once mode fails early, when fewer than three satellites were ever seen;
                    // continuous mode waits for onFinish.
                    if (singleShot && maxSatelliteCount < 3) {
                        failLocate("locate failed because of receive satellite count is " + maxSatelliteCount);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.i(LOG_TAG, "Locate: countdown times finish.");
                    // The timer ends only if no fix cancelled it, so failure is reported whatever
                    // the satellite count.
                    failLocate("locate failed because of receive valid satellite count is " + validSatelliteCount);

                }
            };
            countDownTimer.start();
        }

        private void cancelCountdown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        /**
         * 定位失败
         * @param errorMessage 错误信息
         */
        private void failLocate(String errorMessage) {
            // Cancelling first keeps onFinish from reporting a second failure after an early one.
            // In continuous mode the session keeps running after the error, and only once mode
            // ends it.
            cancelCountdown();
            ByteResult result = ByteResult.error(102, errorMessage);
            locationDispatcher.notifyLocation(result, null);
            //定位一次的本质，就是将监听器移除，不再接收定位回调
            if (singleShot) {
                start();
            }
        }
    }

    /**
     * Base for both GPS listeners: the provider callbacks only log, and requestLocation turns a
     * raw fix into a geocode request.
     */
    private abstract class BaseLocationListener implements LocationListener {

        protected String tag = "BaseLocationListener";

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Logger.i(tag + "onStatusChanged status");
        }

        @Override
        public void onProviderEnabled(String s) {
            Logger.i(tag + "onProviderEnabled provider" + s);
        }

        @Override
        public void onProviderDisabled(String s) {
            Logger.i(tag + "onProviderDisabled provider" + s);
        }

        /**
         * Builds a request with only the fix, language, AOI flag and SIM MCC/MNC, with no cell or
         * Wi-Fi lists, and replaces the session's LocateRequest. A geocoded result gets coordinate
         * type 10 before listeners see it, and a failure passes on the repository's code and
         * message.
         */
        void requestLocation(@NonNull LatLng2 latLng2, LocateSession request) {
            ByteLocationClientOption clientOption = request.getClientOption();
            Pair<Integer, Integer> mccMnc = OperatorInfo.getSimMccMnc(context);
            LocateRequest locateRequest = new LocateRequest();
            locateRequest.setLatLng(latLng2)
                    .setIsoLanguage(clientOption.getIsoLanguage())
                    .setRequestAoi(clientOption.isRequestAoi());
            locateRequest.setMcc(mccMnc.first);
            locateRequest.setMnc(mccMnc.second);
            request.setLocateRequest(locateRequest);
            locationRepository.geocode(request, new ResultCallback<ByteLocation>() {
                @Override
                public void onSuccess(ByteLocation byteLocation) {
                    byteLocation.setCoordType(10);
                    ByteResult result = ByteResult.success();
                    locationDispatcher.notifyLocation(result, byteLocation);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    ByteResult result = ByteResult.error(errorCode, errorMessage);
                    locationDispatcher.notifyLocation(result, null);
                }
            });
        }
    }

    /**
     * Result handler of battery-saving rounds: each success or failure goes to listeners, and then
     * a continuous session schedules its next round.
     */
    private class LocationCallback implements ResultCallback<ByteLocation> {

        private LocateSession request;

        public LocationCallback(LocateSession request) {
            this.request = request;
        }

        @Override
        public void onSuccess(ByteLocation byteLocation) {
            ByteResult result = ByteResult.success();
            locationDispatcher.notifyLocation(result, byteLocation);
            // After the listeners, the consumer gets the converted location with its trace data.
            if (locationConsumer != null) {
                LatLng2 locationItem = LocationConverter.fromByteLocation(byteLocation);
                locationConsumer.onDataAdded(new PositionTrace2(locationItem, byteLocation.getTraceData()));
            }
            scheduleNextLocation();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            ByteResult result = ByteResult.error(errorCode, errorMessage);
            locationDispatcher.notifyLocation(result, null);
            scheduleNextLocation();
        }

        private void scheduleNextLocation() {
            // A session ended by start() (state 6) is not repeated.
            if (!request.isOnceMode() && request.getState() != LocateSession.STATE_END) {
                // Posts WHAT_START after the configured interval, so LocationHandler reruns
                // startBatterySavingLocation with the same session; an interval of 0 queues it
                // without delay.
                Message message = Message.obtain(handler, LocationHandler.WHAT_START, request);
                handler.sendMessageDelayed(message, request.getClientOption().getInterval());
            }
        }
    }

    /**
     * Result handler of the Hight_Accuracy network half. Results pass only while the state is 3 or
     * 1; state 6 after start(), and any other state, is logged and dropped.
     */
    private class LocationFetchCallback implements ResultCallback<ByteLocation> {

        private LocateSession request;

        public LocationFetchCallback(LocateSession request) {
            this.request = request;
        }

        @Override
        public void onSuccess(ByteLocation byteLocation) {
            int state = request.getState();
            if (state != 3 && state != 1) {
                Logger.i(LOG_TAG, "Locate: fetch location success, ignore it. status: %s", request.getStateName());
                return;
            }

            Logger.i(LOG_TAG, "Locate: fetch location success. status: %s", request.getStateName());

            ByteResult result = ByteResult.success();
            locationDispatcher.notifyLocation(result, byteLocation);

            // The next fetch is scheduled before the consumer is fed, while LocationCallback feeds
            // the consumer first.
            scheduleNextFetch();

            if (locationConsumer != null) {
                LatLng2 locationItem = LocationConverter.fromByteLocation(byteLocation);
                locationConsumer.onDataAdded(new PositionTrace2(locationItem, byteLocation.getTraceData()));
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            int state = request.getState();
            if (state != 3 && state != 1) {
                Logger.i(LOG_TAG, "Locate: fetch location onfailed, ignore it. status: %s", request.getStateName());
                return;
            }
            Logger.i(LOG_TAG, "Locate：fetch location onfailed. status: %s", request.getStateName());
            ByteResult result = ByteResult.error(errorCode, errorMessage);
            locationDispatcher.notifyLocation(result, null);

            scheduleNextFetch();
        }

        /**
         * In once mode the state is set to 1 and nothing repeats. In continuous mode WHAT_RETRY is
         * posted after the interval; it repeats only the network scan, while the GPS listener
         * keeps its own registration.
         */
        private void scheduleNextFetch() {
            if (request.isOnceMode()) {
                request.setState(1);
            } else {
                Message message = Message.obtain(handler, LocationHandler.WHAT_RETRY, request);
                handler.sendMessageDelayed(message, request.getClientOption().getInterval());
            }
        }
    }

}
