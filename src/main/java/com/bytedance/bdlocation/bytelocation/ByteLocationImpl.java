/*
 * Connects the location SDK client (SdkConfig) to the BaseLocate contract. It builds a client from
 * a LocationOption plus the static ByteLocationConfig values, receives results, and converts them
 * into BDLocation objects or BDLocationException errors. Continuous location keeps the callback,
 * option, handler and client in fields, registers this object as listener, and posts each result
 * to the main looper. One-shot location builds a separate client with its own listener and tears
 * it down on the first result or on timeout. convertGCJ02, geocode and the sync AOI/POI lookups
 * return null, and needGeocode returns false, so address fields come only from what transform
 * copies out of the SDK result.
 */
package com.bytedance.bdlocation.bytelocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.BaseLocate;
import com.bytedance.bdlocation.PoiInfoEntity;
import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.callback.TimeoutCallback;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.BDPoint;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.netwok.model.Aoi;
import com.bytedance.bdlocation.netwok.model.Poi;
import com.bytedance.bdlocation.service.QPSController;
import com.bytedance.bdlocation.trace.LocationTrace;
import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.api.ByteLocationListener;
import com.bytedance.location.sdk.api.ByteResult;
import com.bytedance.location.sdk.api.LogHolder;
import com.bytedance.location.sdk.api.SdkConfig;
import com.bytedance.location.sdk.api.config.LocationConfig2;
import com.bytedance.location.sdk.data.net.entity.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ByteLocationImpl extends BaseLocate implements ByteLocationListener {

    private static final String GEOCODE_TYPE = "ByteLocation";
    private static final String LOCATION_NAME = "ByteLocation";

    /**
     * Client of the continuous session. It is null before startLocation and again after
     * stopLocation.
     */
    private SdkConfig mLocationClient = null;
    /**
     * Doubles as the active-session flag: onLocationChanged drops results while this is null, and
     * stopLocation sets it to null.
     */
    private Handler mHandler;
    private LocationOption mOption;
    private BDLocationClient.Callback mCallback;
    /**
     * Set by setLocale and read only inside buildClient, so a new locale applies from the next
     * client built.
     */
    private Locale mLocale;

    public ByteLocationImpl(Context context, QPSController mController) {
        super(context, mController);
    }

    //通过 startLocation 获取坐标后会获取地址信息
    @Override
    public void startLocation(BDLocationClient.Callback callback, LocationOption option, Looper mainLooper) {
        // Fields are assigned before the client starts, so a result arriving through
        // onLocationChanged finds the callback, option and handler already in place.
        mCallback = callback;
        mOption = option;
        mHandler = new Handler(mainLooper);
        mLocationClient = buildClient(option);
        mLocationClient.registerLocationListener(this);
        mLocationClient.startLocation();

        onLocateStart(LOCATION_NAME);

        Logger.d("ByteLocationImpl:location startLocation");
    }

    /**
     * Combines the option with the static ByteLocationConfig settings into a built SdkConfig
     * carrying its client option. The caller still has to register a listener and call
     * startLocation.
     */
    private SdkConfig buildClient(LocationOption option) {
        ByteLocationClientOption clientOption = new ByteLocationClientOption();

        // Geocode mode precedence works as follows. A static mode other than -1 wins. Otherwise
        // option mode 0 stays 0, and anything else becomes 1, including the -1 left by a null
        // option. Example: static -1 with option mode 2 gives 1.
        int byteMode = ByteLocationConfig.getGeocodeMode();
        int sdkMode = -1;
        if (option != null) {
            sdkMode = option.geocodeMode();
        }
        if (byteMode != -1) {
            clientOption.setGeocodeMode(byteMode);
        } else if (sdkMode == 0) {
            clientOption.setGeocodeMode(0);
        } else {
            clientOption.setGeocodeMode(1);
        }
        if (mLocale != null) {
            clientOption.setLanguage(Util.languageTag(mLocale)); //设置语种
        } else {
            clientOption.setLanguage(Util.languageTag(Locale.getDefault()));
        }

        // From here on the option is used without a null check, so callers must pass a non-null
        // option.
        clientOption.setInterval(option.getInterval());//扫描间隔
        clientOption.setLocationMode(transLocationModel(option));//模式
        clientOption.setIndoor(option.isIndoor());//是否室内
        clientOption.setRequestAoi(option.isRequestAoi());//是否解析Aoi
        clientOption.setRequestPoi(option.isRequestPoi()); //是否解析Poi
        clientOption.setPoiBizInfo(option.getPoiBizInfo());//字节poi业务
        clientOption.setMaxCacheTime(option.getMaxCacheTime());//最大缓存时间
        clientOption.setTriggerType(option.getTriggerType());//定位来源类型

        SdkConfig.Builder builder = new SdkConfig.Builder(BDLocationConfig.getContext())
                .setOverseas(!BDLocationConfig.isChineseChannel()) //设置是否非中国渠道
                .setDebug(BDLocationConfig.isDebug()) //设置是否打开debug
                .setBaseUrl(BDLocationConfig.getBaseUrl()); //可在此处覆盖字节网络层的域名
        //可在此处给字节定位的网络层提供自有网络层
        LogHolder logHolder = ByteLocationConfig.getHttpClient();
        // Both overrides are optional. A null holder or an empty config string leaves the
        // builder's own defaults in place.
        String configStr = ByteLocationConfig.getJsonConfig();
        if (logHolder != null) {
            builder.setHttpClient(logHolder);
        }
        if (!TextUtils.isEmpty(configStr)) {
            builder.setLocationConfig(LocationConfig2.fromJson(configStr));
        }

        SdkConfig locationClient = builder.build();
        // The client option is applied to the already built client, not to the builder.
        locationClient.setLocationOption(clientOption);

        return locationClient;
    }

    /**
     * Runs a single location on a client local to this call, with a lambda listener. The
     * continuous-session fields are neither read nor changed.
     */
    @Override
    public void startLocationOnce(LocationOption option, Looper mainLooper, final TimeoutCallback callback) {

        Logger.d("ByteLocationImpl:location startLocationOnce");
        final SdkConfig locationClient = buildClient(option);
        locationClient.registerLocationListener((result, location) -> {
            // Each result is posted to the given looper through a new Handler. The client is
            // destroyed before the result is converted or mapped.
            Handler mHandler = new Handler(mainLooper);
            mHandler.post(() -> {
                stopOnceLocation(locationClient);
                Logger.d("ByteLocationImpl:location startLocationOnce locateListener success" + result.isSuccess());
                if (result.isSuccess()) {
                    BDLocation locate = transform(location, option);
                    geocodeAndCallback(locate, option, callback);
                } else {
                    // Errors are reported to the QPS controller first, then to the caller's
                    // callback, then to the option's trace if it has one.
                    BDLocationException error = mapBDException(result.getErrorCode(), result.getErrorMessage());
                    mController.callbackError(error);
                    callback.onError(error);

                    LocationTrace trace = option.getTrace();
                    if (trace != null) {
                        trace.onLocateError(LOCATION_NAME, error);
                    }
                }
            });
        });
        locationClient.startLocation();

        // This trace start is reported only after startLocation has been called on the client.
        LocationTrace trace = option.getTrace();
        if (trace != null) {
            trace.onLocateStart(LOCATION_NAME);
        }

        // The TimeoutCallback receives a stop action for this attempt. On timeout it reports
        // onLocateStop to the trace and destroys the same client.
        callback.setLocationClient(() -> {
            Logger.d("ByteLocationImpl:location startLocationOnce timeout");
            if (trace != null) {
                trace.onLocateStop(LOCATION_NAME);
            }
            stopOnceLocation(locationClient);
        });
    }

    /**
     * Unregisters this instance as listener and destroys the given client. A null client only
     * logs.
     */
    private void stopOnceLocation(SdkConfig locationClient) {
        if (locationClient != null) {
            locationClient.unregisterLocationListener(ByteLocationImpl.this);
            locationClient.destroy();
        }
        Logger.d("ByteLocationImpl:location stopOnceLocation");
    }

    @Override
    public void onLocationChanged(final ByteResult byteResult, final ByteLocation byteLocation) {
        // A null handler means no continuous session is running, either never started or already
        // stopped, so the result is dropped.
        if (mHandler == null) {
            return;
        }
        Logger.d("ByteLocationImpl:location onLocationChanged.run success:" + byteResult.isSuccess());
        // Conversion and the callback run on the looper given to startLocation. Any exception
        // thrown while posting is ignored.
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (byteResult.isSuccess()) {
                        // Uses the option and callback stored by startLocation. A runnable posted
                        // before stopLocation still runs, because stopLocation clears only
                        // mHandler and the client.
                        BDLocation locate = transform(byteLocation, mOption);
                        geocodeAndCallback(locate, mOption, mCallback);
                    } else {
                        BDLocationException error = mapBDException(byteResult.getErrorCode(), byteResult.getErrorMessage());
                        mController.callbackError(error);
                        mCallback.onError(error);
                        onLocateError(LOCATION_NAME, error);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Maps SDK error codes to BDLocationException codes. 100 gives "30", 101 gives "1", and -11,
     * -12, -13 and -14 give "44", "46", "48" and "50". Any other code gives "42" and keeps the SDK
     * message, which is also attached as the locate_fail_reason extra. Example: -14 yields "50".
     */
    private BDLocationException mapBDException(int byteErrorCode, String errorInfo) {
        if (byteErrorCode == 100) {
            return new BDLocationException("No Location Permission", LOCATION_NAME, "30");
        }
        if (byteErrorCode == 101) {
            return new BDLocationException("定位服务没有开启，请在设置中打开定位服务开关", LOCATION_NAME, "1");
        }

        BDLocationException error;
        if (byteErrorCode == -11) {
            error = new BDLocationException("自建定位没有允许使用Wi-Fi，请检查初始化配置", LOCATION_NAME, "44");
        } else if (byteErrorCode == -12) {
            error = new BDLocationException("没有精准定位权限，请授予应用对应权限", LOCATION_NAME, "46");
        } else if (byteErrorCode == -13) {
            error = new BDLocationException("没有改变Wi-Fi状态权限，请授予应用对应权限", LOCATION_NAME, "48");
        } else if (byteErrorCode == -14) {
            error = new BDLocationException("扫描Wi-Fi得到的结果为空", LOCATION_NAME, "50");
        } else {
            error = new BDLocationException(errorInfo, LOCATION_NAME, "42");
            error.addExtra("locate_fail_reason", errorInfo);
        }
        return error;
    }

    @Override
    public void stopLocation() {

        Logger.d("ByteLocationImpl:location stopLocation");

        // Both fields are cleared before the old client is torn down, so results arriving from now
        // on are dropped by onLocationChanged.
        SdkConfig locationClient = mLocationClient;
        mLocationClient = null;
        mHandler = null;
        if (locationClient != null) {
            locationClient.unregisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.destroy();
        }
        // onLocateStop is reported even when no client was running.
        onLocateStop(LOCATION_NAME);
    }

    @Override
    public BDPoint convertGCJ02(BDPoint lastPoint) {
        return null;
    }

    @Override
    public BDLocation geocode(BDPoint point, String geoCoderName) {
        return null;
    }

    /**
     * Builds a BDLocation from an SDK result. The option must be non-null because its geocode mode
     * is read first.
     */
    static BDLocation transform(ByteLocation byteLocation, LocationOption option) {
        BDLocation location = new BDLocation(LOCATION_NAME, LOCATION_NAME);
        // Only geocode mode 2 records this provider as the geocoding SDK name.
        if (option.geocodeMode() == 2) {
            location.setGeocodeSDKName(LOCATION_NAME);
        }
        location.setLatitude(byteLocation.getLatitude());
        location.setLongitude(byteLocation.getLongitude());
        // The coordinate system is matched case-insensitively and stored in lower case. Any other
        // value leaves the BDLocation default untouched.
        if ("gcj02".equalsIgnoreCase(byteLocation.getCoordinateSystem())) {
            location.setCoordinateSystem("gcj02");
        } else if ("wgs84".equalsIgnoreCase(byteLocation.getCoordinateSystem())) {
            location.setCoordinateSystem("wgs84");
        }
        location.setAccuracy((float) byteLocation.getAccuracy());
        location.setAltitude(byteLocation.getAltitude());

        // The first administrative area becomes the area and the second, if present, the sub-area.
        // Any further entries are ignored.
        List<String> Administrativelist = byteLocation.getAdministrativeAreas();
        if (Administrativelist != null && !Administrativelist.isEmpty()) {
            location.setAdministrativeArea(Administrativelist.get(0));
            if (Administrativelist.size() > 1) {
                location.setSubAdministrativeArea(Administrativelist.get(1));
            }
        }

        // POI and AOI lists are set only when non-empty. A null or empty list leaves the
        // BDLocation default.
        List<PoiInfo> poiInfos = byteLocation.getPois();
        if (poiInfos != null && !poiInfos.isEmpty()) {
            List<PoiInfoEntity> poiEntities = new ArrayList<>();
            fillPoiEntity(poiInfos, poiEntities);
            location.setPoiEntities(poiEntities);
        }

        List<PoiInfo> aois = byteLocation.getAois();
        if (aois != null && !aois.isEmpty()) {
            List<PoiInfoEntity> aoiEntities = new ArrayList<>();
            fillPoiEntity(aois, aoiEntities);
            location.setAoiEntities(aoiEntities);
        }

        location.setCountry(byteLocation.getCountry());
        location.setCountryCode(byteLocation.getCountryCode());
        location.setCity(byteLocation.getCity());
        location.setCityCode(byteLocation.getCityCode());

        location.setDistrict(byteLocation.getDistrict());
        location.setAddress(byteLocation.getAddress());
        location.setCache(byteLocation.isCache());
        location.setStreet(byteLocation.getStreet());

        // The SDK time is multiplied by 1000 for both fields, so 1234 becomes 1234000. The long
        // literal keeps the product in long arithmetic.
        location.setLocationMs(byteLocation.getTime() * 1000L);
        location.setTime(byteLocation.getTime() * 1000L);

        location.setLocationResult(byteLocation.getLocationResult());
        location.setLocationType(transByteTypeToBDType(byteLocation.getLocationType()));
        // Every location converted here is marked compliant, whatever the SDK returned.
        location.setIsCompliance(true);
        location.setIsDisputed(byteLocation.isDisputed());
        return location;
    }

    /**
     * Appends one PoiInfoEntity per PoiInfo, in input order, copying id, name, coordinates and
     * coordinate system. An empty input appends nothing.
     */
    private static void fillPoiEntity(List<PoiInfo> pois, List<PoiInfoEntity> poiEntities) {
        for (PoiInfo poi : pois) {
            PoiInfoEntity poiEntity = new PoiInfoEntity();

            poiEntity.setId(poi.id);
            poiEntity.setName(poi.name);
            poiEntity.setLatitude(poi.latitude);
            poiEntity.setLongitude(poi.longitude);
            poiEntity.setCoordinateSystem(poi.coordinateSystem);
            poiEntities.add(poiEntity);
        }
    }

    @Override
    public List<Aoi> getAoiSync(BDPoint point, String geoCoderName) {
        return null;
    }

    @Override
    protected boolean needGeocode(BDLocation location, LocationOption option) {
        return false;
    }

    @Override
    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    @Override
    public List<Poi> getPoiSync(BDPoint point, String geoCoderName) {
        return null;
    }

    private ByteLocationClientOption.LocationMode transLocationModel(LocationOption option) {
        //转换定位模式
        int mode = option.getMode();
        ByteLocationClientOption.LocationMode byteMode;
        if (mode == 0) {
            byteMode = ByteLocationClientOption.LocationMode.Battery_Saving;
        } else if (mode == 1) {
            byteMode = ByteLocationClientOption.LocationMode.Device_Sensors;
        } else {
            byteMode = ByteLocationClientOption.LocationMode.Hight_Accuracy;
        }
        return byteMode;
    }

    // 将字节定位类型映射为 BDLocation 的定位类型
    private static int transByteTypeToBDType(int coordType) {
        // SDK type 10 becomes 1, 6 stays 6, 1 becomes 2, 2 becomes 3 and 5 becomes 7. Any unlisted
        // type becomes 0.
        if (coordType == 10) {
            return 1;
        } else if (coordType == 6) {
            return 6;
        } else if (coordType == 1) {
            return 2;
        } else if (coordType == 2) {
            return 3;
        } else if (coordType == 5) {
            return 7;
        } else {
            return 0;
        }
    }

    /**
     * The same name is used for trace events, error sources and the BDLocation objects built in
     * this class.
     */
    @Override
    public String getLocateName() {
        return LOCATION_NAME;
    }
}
