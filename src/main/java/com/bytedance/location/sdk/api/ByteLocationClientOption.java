package com.bytedance.location.sdk.api;

/**
 * Options of one locate client. Some values are read under a second name by the engine: the
 * geocode mode is also the report mode and the geocode type, the language is the ISO language,
 * indoor is indoorEnabled, and the max cache time is the cache valid time.
 */
public class ByteLocationClientOption {

    public enum LocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private int geocodeMode;
    private String language;
    private long interval;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean indoor;
    private boolean requestAoi;
    private boolean requestPoi;
    private String poiBizInfo;
    private long maxCacheTime;
    private int triggerType;
    private int timeout = 10;

    public int getGeocodeMode() {
        return geocodeMode;
    }

    public int getReportMode() {
        return geocodeMode;
    }

    public int getGeoCodeType() {
        return geocodeMode;
    }

    public void setGeocodeMode(int geocodeMode) {
        this.geocodeMode = geocodeMode;
    }

    public String getIsoLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 0 means a single locate.
     */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public boolean isIndoorEnabled() {
        return indoor;
    }

    public void setIndoor(boolean indoor) {
        this.indoor = indoor;
    }

    public boolean isRequestAoi() {
        return requestAoi;
    }

    public void setRequestAoi(boolean requestAoi) {
        this.requestAoi = requestAoi;
    }

    public boolean isRequestPoi() {
        return requestPoi;
    }

    public void setRequestPoi(boolean requestPoi) {
        this.requestPoi = requestPoi;
    }

    public String getPoiBizInfo() {
        return poiBizInfo;
    }

    public void setPoiBizInfo(String poiBizInfo) {
        this.poiBizInfo = poiBizInfo;
    }

    /**
     * Milliseconds a cached result stays usable.
     */
    public long getCacheValidTime() {
        return maxCacheTime;
    }

    public void setMaxCacheTime(long maxCacheTime) {
        this.maxCacheTime = maxCacheTime;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * Request timeout in seconds.
     */
    public int getTimeout() {
        return timeout;
    }
}
