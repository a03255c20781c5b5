package com.bytedance.bdlocation.client;

import com.bytedance.bdlocation.trace.LocationTrace;

/**
 * What one locate asks for, built by BDLocationClient. Mode 0 is battery saving (network), 1 the
 * device sensors (GPS), any other value high accuracy (both). Interval 0 asks for a single fix.
 * Geocode mode 0 delivers the fix as located, without a geocode request.
 */
public class LocationOption {
    private int mode;
    private long interval;
    private long maxCacheTime;
    private int geocodeMode;
    private boolean indoor;
    private boolean requestAoi;
    private boolean requestPoi;
    private String poiBizInfo;
    private int triggerType;
    private LocationTrace trace;

    public int getMode() {
        return mode;
    }

    public LocationOption setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getMaxCacheTime() {
        return maxCacheTime;
    }

    public LocationOption setMaxCacheTime(long maxCacheTime) {
        this.maxCacheTime = maxCacheTime;
        return this;
    }

    public int geocodeMode() {
        return geocodeMode;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public boolean isRequestAoi() {
        return requestAoi;
    }

    public boolean isRequestPoi() {
        return requestPoi;
    }

    public String getPoiBizInfo() {
        return poiBizInfo;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public LocationTrace getTrace() {
        return trace;
    }

    public LocationOption setTrace(LocationTrace trace) {
        this.trace = trace;
        return this;
    }
}
