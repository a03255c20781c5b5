package com.bytedance.bdlocation.client;

import com.bytedance.bdlocation.BDLocation;

/**
 * One caller's location client: the setters fill its options; getLocation asks for one fix,
 * startLocation for a fix at each interval until stopLocation.
 */
public class BDLocationClient {
    private static final String LOCATE_NAME = "BDLocationClient";

    private final String businessName;
    private int locationMode;
    private int locateAccuracy;
    private long locationTimeOut;
    private long maxCacheTime;
    private long locationInterval;
    private boolean legitimate;

    public BDLocationClient(String businessName) {
        this.businessName = businessName;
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

    public void getLocation(Callback callback) {
        checkReady(callback);
    }

    public void startLocation(Callback callback) {
        checkReady(callback);
    }

    public void stopLocation() {
    }

    /** Before init or without the user's consent the caller only hears an error. */
    private boolean checkReady(Callback callback) {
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
