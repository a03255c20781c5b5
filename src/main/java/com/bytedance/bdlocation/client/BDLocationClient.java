/*
 * Each client guards every request with checkReady, lazily builds one ByteLocationImpl that its
 * later calls reuse, and turns its stored settings into a fresh LocationOption per request. A
 * single fix goes through a TimeoutCallback bound to the main looper; continuous fixes go straight
 * to the caller's callback, also on the main looper. All clients share one static QPSController,
 * while each has its own LocationTrace named after its business.
 */
package com.bytedance.bdlocation.client;

import android.os.Looper;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.BaseLocate;
import com.bytedance.bdlocation.bytelocation.ByteLocationImpl;
import com.bytedance.bdlocation.callback.TimeoutCallback;
import com.bytedance.bdlocation.service.QPSController;
import com.bytedance.bdlocation.trace.LocationTrace;

/**
 * One caller's location client: the setters fill its options (the locate takes no accuracy or
 * legitimacy, so those two are only kept; the mode sets the accuracy); getLocation asks for one
 * fix, startLocation for a fix at each interval until stopLocation.
 */
public class BDLocationClient {
    private static final String LOCATE_NAME = "BDLocationClient";
    private static final QPSController QPS_CONTROLLER = new QPSController();

    private final String businessName;
    private int locationMode;
    private int locateAccuracy;
    /**
     * Stays 0 unless set, and TimeoutCallback treats 0 or less as no time-out, so a single locate
     * then waits without limit.
     */
    private long locationTimeOut;
    private long maxCacheTime;
    /**
     * Only startLocation uses it; getLocation always passes interval 0 for a single fix.
     */
    private long locationInterval;
    private boolean legitimate;
    private final LocationTrace trace;
    private BaseLocate locate;

    public BDLocationClient(String businessName) {
        this.businessName = businessName;
        this.trace = new LocationTrace(businessName);
    }

    public BDLocationClient setLocationMode(int mode) {
        this.locationMode = mode;
        return this;
    }

    public BDLocationClient setLocateAccuracy(int accuracy) {
        this.locateAccuracy = accuracy;
        return this;
    }

    public BDLocationClient setLocationTimeOut(long timeOutMs) {
        this.locationTimeOut = timeOutMs;
        return this;
    }

    public BDLocationClient setMaxCacheTime(long maxCacheTimeMs) {
        this.maxCacheTime = maxCacheTimeMs;
        return this;
    }

    public BDLocationClient setLocationInterval(long intervalMs) {
        this.locationInterval = intervalMs;
        return this;
    }

    public BDLocationClient setLegitimate(boolean legitimate) {
        this.legitimate = legitimate;
        return this;
    }

    /** One fix (or the time-out error) reaches the callback, on the main thread. */
    public void getLocation(Callback callback) {
        if (!checkReady(callback)) {
            return;
        }
        BaseLocate locate = getLocate();
        // The time-out clock starts here, when TimeoutCallback posts its task, before the locate
        // itself is started.
        TimeoutCallback timeoutCallback = new TimeoutCallback(callback, locationTimeOut, Looper.getMainLooper(),
                locate.getLocateName());
        locate.startLocationOnce(buildOption(0), Looper.getMainLooper(), timeoutCallback);
    }

    public void startLocation(Callback callback) {
        if (!checkReady(callback)) {
            return;
        }
        // The caller's callback is passed unwrapped, so no time-out applies and fixes keep coming
        // until stopLocation.
        getLocate().startLocation(callback, buildOption(locationInterval), Looper.getMainLooper());
    }

    public void stopLocation() {
        // Before any request created the locate there is nothing to stop, so the call does
        // nothing.
        if (locate != null) {
            locate.stopLocation();
        }
    }

    private BaseLocate getLocate() {
        if (locate == null) {
            // The context is non-null here because both callers run checkReady first; the instance
            // is created once per client and reused, so stopLocation reaches the same locate that
            // started.
            locate = new ByteLocationImpl(BDLocationConfig.getContext(), QPS_CONTROLLER);
            locate.setTrace(trace);
        }
        return locate;
    }

    private LocationOption buildOption(long interval) {
        return new LocationOption()
                .setMode(locationMode)
                .setInterval(interval)
                .setMaxCacheTime(maxCacheTime)
                .setTrace(trace);
    }

    /** Before init or without the user's consent the caller only hears an error. */
    private boolean checkReady(Callback callback) {
        // The init check comes first, so before init the caller gets code "2" even without
        // consent; only after init does a missing consent give "3".
        if (BDLocationConfig.getContext() == null) {
            callback.onError(new BDLocationException("location SDK is not initialised", LOCATE_NAME, "2"));
            return false;
        }
        if (!BDLocationConfig.isPrivacyConfirmed()) {
            callback.onError(new BDLocationException("privacy is not confirmed", LOCATE_NAME, "3"));
            return false;
        }
        return true;
    }

    public interface Callback {
        void onLocationChanged(BDLocation location);

        void onError(BDLocationException e);
    }
}
