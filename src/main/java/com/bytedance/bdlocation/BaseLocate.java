package com.bytedance.bdlocation;

import android.content.Context;
import android.os.Looper;

import com.bytedance.bdlocation.callback.TimeoutCallback;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.BDPoint;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.netwok.model.Aoi;
import com.bytedance.bdlocation.netwok.model.Poi;
import com.bytedance.bdlocation.service.QPSController;
import com.bytedance.bdlocation.trace.LocationTrace;

import java.util.List;
import java.util.Locale;

/**
 * A location provider behind BDLocationClient: continuous and single locates, geocoding, and the
 * bookkeeping shared by all providers.
 */
public abstract class BaseLocate {
    protected Context mContext;
    protected QPSController mController;
    private volatile LocationTrace mTrace;

    public BaseLocate(Context context, QPSController controller) {
        mContext = context;
        mController = controller;
    }

    public abstract void startLocation(BDLocationClient.Callback callback, LocationOption option, Looper looper);

    public abstract void startLocationOnce(LocationOption option, Looper looper, TimeoutCallback callback);

    public abstract void stopLocation();

    public abstract BDPoint convertGCJ02(BDPoint point);

    public abstract BDLocation geocode(BDPoint point, String geoCoderName);

    public abstract List<Aoi> getAoiSync(BDPoint point, String geoCoderName);

    public abstract List<Poi> getPoiSync(BDPoint point, String geoCoderName);

    public abstract void setLocale(Locale locale);

    public abstract String getLocateName();

    /**
     * Whether a located result still needs a geocode request for its address.
     */
    protected abstract boolean needGeocode(BDLocation location, LocationOption option);

    /**
     * The trace of the continuous locate, told by the helpers below.
     */
    public void setTrace(LocationTrace trace) {
        mTrace = trace;
    }

    protected void onLocateStart(String locateName) {
        LocationTrace trace = mTrace;
        if (trace != null) {
            trace.onLocateStart(locateName);
        }
    }

    protected void onLocateStop(String locateName) {
        LocationTrace trace = mTrace;
        if (trace != null) {
            trace.onLocateStop(locateName);
        }
    }

    protected void onLocateError(String locateName, BDLocationException error) {
        LocationTrace trace = mTrace;
        if (trace != null) {
            trace.onLocateError(locateName, error);
        }
    }

    /**
     * Geocodes the location when the provider asks for it (the geocoded result replaces it when
     * there is one), then hands it to the callback.
     */
    protected void geocodeAndCallback(BDLocation location, LocationOption option, BDLocationClient.Callback callback) {
        if (needGeocode(location, option)) {
            BDLocation geocoded = geocode(new BDPoint(location.getLatitude(), location.getLongitude(),
                    location.getCoordinateSystem()), getLocateName());
            if (geocoded != null) {
                location = geocoded;
            }
        }
        callback.onLocationChanged(location);
    }
}
