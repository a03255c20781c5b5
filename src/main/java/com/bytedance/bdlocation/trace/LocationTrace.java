package com.bytedance.bdlocation.trace;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.log.Logger;

/**
 * The trace of one caller's locate: when it started, whether the app was in the background then,
 * how long it ran and how it failed.
 */
public class LocationTrace {
    private static final String TAG = "LocationTrace";

    private final String businessName;
    private volatile long startTime;
    private volatile boolean appBackground;

    public LocationTrace(String businessName) {
        this.businessName = businessName;
    }

    public void onLocateStart(String locateName) {
        startTime = System.currentTimeMillis();
        appBackground = BDLocationConfig.isAppBackground();
        Logger.i(TAG, "%s: %s locate start, app in background: %s", businessName, locateName, appBackground);
    }

    public void onLocateStop(String locateName) {
        Logger.i(TAG, "%s: %s locate stop after %d ms", businessName, locateName,
                System.currentTimeMillis() - startTime);
    }

    public void onLocateError(String locateName, BDLocationException error) {
        Logger.w(TAG, "%s: %s locate error %s", businessName, locateName, error);
    }

    public boolean isAppBackground() {
        return appBackground;
    }
}
