package com.bytedance.bdlocation.trace;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.monitor.LocationMonitor;

/**
 * The trace of one caller's locates: when a locate started and whether the app was in the
 * background then; its end or failure goes to the monitor with both.
 */
public class LocationTrace {
    private final String businessName;
    private volatile long startTime;
    private volatile boolean appBackground;

    public LocationTrace(String businessName) {
        this.businessName = businessName;
    }

    public void onLocateStart(String locateName) {
        startTime = System.currentTimeMillis();
        appBackground = BDLocationConfig.isAppBackground();
    }

    public void onLocateStop(String locateName) {
        LocationMonitor.locateTrace(businessName, locateName, appBackground,
                System.currentTimeMillis() - startTime, null);
    }

    public void onLocateError(String locateName, BDLocationException error) {
        LocationMonitor.locateTrace(businessName, locateName, appBackground,
                System.currentTimeMillis() - startTime, error.getCode());
    }
}
