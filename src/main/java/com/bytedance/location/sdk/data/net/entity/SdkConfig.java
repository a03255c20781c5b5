/*
 * Carries the SDK's remote settings as six Gson-mapped groups: locating, geocoding, data mining,
 * device location tracking, status reporting and error-cache reporting. Every field starts with a
 * default, and Gson fills the object made by the no-arg constructor, so JSON that omits a group or
 * a key leaves that default in place. Only the six top-level fields carry @SerializedName; inside
 * the nested classes, Gson's default naming matches JSON keys to the Java field names themselves.
 * Getters return the live nested objects, so changing one through its setters changes this config
 * for every holder.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkConfig {
    /**
     * Created eagerly so that, after construction or after a parse that omits the key, getLocate
     * returns a ready LocateConfig holding the defaults below.
     */
    @SerializedName("locate")
    private LocateConfig locate = new LocateConfig();
    @SerializedName("geoCode")
    private GeoCodeConfig geoCode = new GeoCodeConfig();
    @SerializedName("dataMining")
    private DataMiningConfig dataMining = new DataMiningConfig();
    @SerializedName("deviceLocTrack")
    private DeviceTrackConfig deviceLocTrack = new DeviceTrackConfig();
    /**
     * The JSON key is "SDKStatusReport" in capitals while the field is sdkStatusReport.
     */
    @SerializedName("SDKStatusReport")
    private StatusReportConfig sdkStatusReport = new StatusReportConfig();
    @SerializedName("errCacheReport")
    private ErrCacheConfig errCacheReport = new ErrCacheConfig();

    /**
     * Locating settings with defaults such as 100 cells, 50 Wi-Fi entries, a 15-second cache
     * timeout, 2 retries and a 0.6 confidence threshold; setters store any value, zero or negative
     * included, without checks.
     */
    public static class LocateConfig {
        private long maxCells = 100L;
        private long maxWifis = 50L;
        /**
         * The unit exists only in the name; 15 is stored as a plain long and nothing here converts
         * it.
         */
        private long cacheTimeoutSeconds = 15L;
        private long retryCount = 2L;
        private double confidenceThreshold = 0.6;
        private boolean cacheEnabled = true;
        private boolean forceOnline = false;
        private long maxCacheEntries = 100L;
        /**
         * Separate from DataMiningConfig.batchSize, which lives under a different JSON object and
         * defaults to 20 rather than 2.
         */
        private long batchSize = 2L;
        private double scale = 1.0;
        private boolean aoiEnabled = true;
        private boolean poiEnabled = true;
        private boolean wifiEnabled = true;
        /**
         * The three id lists start as null, not empty, and stay null unless JSON or a setter
         * supplies a list, so callers must check for null before iterating.
         */
        private List<Long> cellWhitelist = null;
        private List<Long> wifiWhitelist = null;
        private List<Long> blacklist = null;

        public long getMaxCells() { return maxCells; }
        public void setMaxCells(long maxCells) { this.maxCells = maxCells; }

        public long getMaxWifis() { return maxWifis; }
        public void setMaxWifis(long maxWifis) { this.maxWifis = maxWifis; }

        public long getCacheTimeoutSeconds() { return cacheTimeoutSeconds; }
        public void setCacheTimeoutSeconds(long cacheTimeoutSeconds) { this.cacheTimeoutSeconds = cacheTimeoutSeconds; }

        public long getRetryCount() { return retryCount; }
        public void setRetryCount(long retryCount) { this.retryCount = retryCount; }

        public double getConfidenceThreshold() { return confidenceThreshold; }
        public void setConfidenceThreshold(double confidenceThreshold) { this.confidenceThreshold = confidenceThreshold; }

        public boolean isCacheEnabled() { return cacheEnabled; }
        public void setCacheEnabled(boolean cacheEnabled) { this.cacheEnabled = cacheEnabled; }

        public boolean isForceOnline() { return forceOnline; }
        public void setForceOnline(boolean forceOnline) { this.forceOnline = forceOnline; }

        public void setMaxCacheEntries(long maxCacheEntries) { this.maxCacheEntries = maxCacheEntries; }

        public long getMaxCacheEntries() { return maxCacheEntries; }

        public void setBatchSize(long batchSize) { this.batchSize = batchSize; }

        public long getBatchSize() { return batchSize; }

        public void setScale(double scale) { this.scale = scale; }

        public double getScale() { return scale; }

        public void setAoiEnabled(boolean aoiEnabled) { this.aoiEnabled = aoiEnabled; }
        public boolean isAoiEnabled() { return aoiEnabled; }

        public void setPoiEnabled(boolean poiEnabled) { this.poiEnabled = poiEnabled; }
        public boolean isPoiEnabled() { return poiEnabled; }

        public void setWifiEnabled(boolean wifiEnabled) { this.wifiEnabled = wifiEnabled; }
        public boolean isWifiEnabled() { return wifiEnabled; }

        /**
         * Stores the caller's list itself, so later changes to that list show up through
         * getCellWhitelist.
         */
        public void setCellWhitelist(List<Long> whitelist) { this.cellWhitelist = whitelist; }
        public List<Long> getCellWhitelist() { return cellWhitelist; }

        public void setWifiWhitelist(List<Long> whitelist) { this.wifiWhitelist = whitelist; }
        public List<Long> getWifiWhitelist() { return wifiWhitelist; }

        public void setBlacklist(List<Long> blacklist) { this.blacklist = blacklist; }
        public List<Long> getBlacklist() { return blacklist; }
    }

    /**
     * Geocoding settings with a default maxBatch of 50 and expireDays of 7, both stored without
     * range checks.
     */
    public static class GeoCodeConfig {
        private long maxBatch = 50L;
        private long expireDays = 7L;

        public long getMaxBatch() {
            return maxBatch;
        }

        public void setMaxBatch(long maxBatch) {
            this.maxBatch = maxBatch;
        }

        public long getExpireDays() {
            return expireDays;
        }

        public void setExpireDays(long expireDays) {
            this.expireDays = expireDays;
        }
    }

    /**
     * Defaults here are a batch size of 20, a 0.6 threshold, 200 cache entries, a 720-minute
     * upload interval and 2000 records.
     */
    public static class DataMiningConfig {
        private long batchSize = 20L;
        private double threshold = 0.6;
        private long maxCacheSize = 200L;
        /**
         * Evaluated as 12 * 60 = 720 in long arithmetic, the number of minutes in 12 hours; a JSON
         * value replaces it with the given number as it stands.
         */
        private long uploadIntervalMinutes = 12 * 60L;
        private long maxRecords = 2000L;

        public long getBatchSize() {
            return batchSize;
        }

        public void setBatchSize(long batchSize) {
            this.batchSize = batchSize;
        }

        public double getThreshold() {
            return threshold;
        }

        public void setThreshold(double threshold) {
            this.threshold = threshold;
        }

        public long getMaxCacheSize() {
            return maxCacheSize;
        }

        public void setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
        }

        public long getUploadIntervalMinutes() {
            return uploadIntervalMinutes;
        }

        public void setUploadIntervalMinutes(long uploadIntervalMinutes) {
            this.uploadIntervalMinutes = uploadIntervalMinutes;
        }

        public long getMaxRecords() {
            return maxRecords;
        }

        public void setMaxRecords(long maxRecords) {
            this.maxRecords = maxRecords;
        }
    }

    /**
     * Defaults of 10 and 1000 points and a 24-hour expiry; the two point counts are set
     * independently, so a JSON pair such as 500 and 100 is stored as sent.
     */
    public static class DeviceTrackConfig {
        private long minPoints = 10L;
        private long maxPoints = 1000L;
        private long expireHours = 24L;

        public long getMinPoints() {
            return minPoints;
        }

        public void setMinPoints(long minPoints) {
            this.minPoints = minPoints;
        }

        public long getMaxPoints() {
            return maxPoints;
        }

        public void setMaxPoints(long maxPoints) {
            this.maxPoints = maxPoints;
        }

        public long getExpireHours() {
            return expireHours;
        }

        public void setExpireHours(long expireHours) {
            this.expireHours = expireHours;
        }
    }

    /**
     * Status reporting is on by default with a 24-hour interval; the flag and the interval are
     * independent, so a disabled report still keeps its interval value.
     */
    public static class StatusReportConfig {
        private boolean enabled = true;
        private long intervalHours = 24L;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public long getIntervalHours() {
            return intervalHours;
        }

        public void setIntervalHours(long intervalHours) {
            this.intervalHours = intervalHours;
        }
    }

    /**
     * Two separate switches, enabled and uploadEnabled, both true by default, plus a 12-hour
     * expiry and 200 entries; turning one switch off leaves the other as it was.
     */
    public static class ErrCacheConfig {
        private boolean enabled = true;
        private boolean uploadEnabled = true;
        private long expireHours = 12L;
        private long maxEntries = 200L;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isUploadEnabled() {
            return uploadEnabled;
        }

        public void setUploadEnabled(boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
        }

        public long getExpireHours() {
            return expireHours;
        }

        public void setExpireHours(long expireHours) {
            this.expireHours = expireHours;
        }

        public long getMaxEntries() {
            return maxEntries;
        }

        public void setMaxEntries(long maxEntries) {
            this.maxEntries = maxEntries;
        }
    }

    /**
     * Returns the held object rather than a copy, so setters called on the result change this
     * SdkConfig directly.
     */
    public LocateConfig getLocate() {
        return locate;
    }

    /**
     * Accepts null, after which getLocate returns null and the default LocateConfig is gone; the
     * same holds for the other five group setters.
     */
    public void setLocate(LocateConfig locate) {
        this.locate = locate;
    }

    public GeoCodeConfig getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(GeoCodeConfig geoCode) {
        this.geoCode = geoCode;
    }

    public DataMiningConfig getDataMining() {
        return dataMining;
    }

    public void setDataMining(DataMiningConfig dataMining) {
        this.dataMining = dataMining;
    }

    public DeviceTrackConfig getDeviceLocTrack() {
        return deviceLocTrack;
    }

    public void setDeviceLocTrack(DeviceTrackConfig deviceLocTrack) {
        this.deviceLocTrack = deviceLocTrack;
    }

    public StatusReportConfig getSdkStatusReport() {
        return sdkStatusReport;
    }

    public void setSdkStatusReport(StatusReportConfig sdkStatusReport) {
        this.sdkStatusReport = sdkStatusReport;
    }

    public ErrCacheConfig getErrCacheReport() {
        return errCacheReport;
    }

    public void setErrCacheReport(ErrCacheConfig errCacheReport) {
        this.errCacheReport = errCacheReport;
    }
}
