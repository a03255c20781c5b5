/*
 * Remote configuration parsed by Gson, grouped into six sections: locate, geoCode, dataMining,
 * deviceLocTrack, SDKStatusReport and errCacheReport. Each section field starts as a fresh default
 * instance, so a payload without a section keeps that section's defaults. Inside each section the
 * field initializers act as defaults, and they survive when a short key is absent. The
 * single-letter SerializedName keys decide which JSON value fills which field, and in LocateConfig
 * they do not follow declaration order.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportConfig {

    // 定位功能配置
    @SerializedName("locate")
    private LocateConfig locate = new LocateConfig();

    @SerializedName("geoCode")
    private GeoCodeConfig geoCode = new GeoCodeConfig();

    @SerializedName("dataMining")
    private DataMiningConfig dataMining = new DataMiningConfig();

    @SerializedName("deviceLocTrack")
    private DeviceLocTrackConfig deviceLocTrack = new DeviceLocTrackConfig();

    @SerializedName("SDKStatusReport")
    private SdkStatusConfig sdkStatusReport = new SdkStatusConfig();

    @SerializedName("errCacheReport")
    private ErrCacheConfig errCacheReport = new ErrCacheConfig();

    /**
     * Getters return the held section object, so a change made through getLocate() alters this
     * config. Setters replace the whole section, discarding its defaults.
     */
    public LocateConfig getLocate() {
        return locate;
    }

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

    public DeviceLocTrackConfig getDeviceLocTrack() {
        return deviceLocTrack;
    }

    public void setDeviceLocTrack(DeviceLocTrackConfig deviceLocTrack) {
        this.deviceLocTrack = deviceLocTrack;
    }

    public SdkStatusConfig getSdkStatusReport() {
        return sdkStatusReport;
    }

    public void setSdkStatusReport(SdkStatusConfig sdkStatusReport) {
        this.sdkStatusReport = sdkStatusReport;
    }

    public ErrCacheConfig getErrCacheReport() {
        return errCacheReport;
    }

    public void setErrCacheReport(ErrCacheConfig errCacheReport) {
        this.errCacheReport = errCacheReport;
    }

    /**
     * Error-cache report section. Key a toggles the feature, b toggles sending, c holds
     * maxAgeHours (default 12) and d holds maxCount (default 200). Because defaults come from the
     * initializers, a payload of {"a":false} still leaves sending on, 12 hours and 200 entries.
     */
    public static class ErrCacheConfig {

        @SerializedName("a")
        private boolean enabled = true;

        @SerializedName("b")
        private boolean sendEnabled = true;

        @SerializedName("c")
        private long maxAgeHours = 12L;

        @SerializedName("d")
        private long maxCount = 200L;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isSendEnabled() {
            return sendEnabled;
        }

        public void setSendEnabled(boolean sendEnabled) {
            this.sendEnabled = sendEnabled;
        }

        public long getMaxAgeHours() {
            return maxAgeHours;
        }

        public void setMaxAgeHours(long maxAgeHours) {
            this.maxAgeHours = maxAgeHours;
        }

        public long getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(long maxCount) {
            this.maxCount = maxCount;
        }
    }

    /**
     * Status-report section. Key a is the enabled flag and b is the interval in hours, default 24,
     * so {"b":6} keeps the feature enabled with a 6-hour interval.
     */
    public static class SdkStatusConfig {

        @SerializedName("a")
        private boolean enabled = true;

        @SerializedName("b")
        private long intervalHours = 24L;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setIntervalHours(long intervalHours) {
            this.intervalHours = intervalHours;
        }

        public long getIntervalHours() {
            return intervalHours;
        }
    }

    /**
     * Tracking section: minCount under a (default 10), maxCount under b (default 1000) and
     * intervalHours under c (default 24). The class enforces no ordering between minCount and
     * maxCount, and values are taken as sent.
     */
    public static class DeviceLocTrackConfig {

        @SerializedName("a")
        private long minCount = 10L;
        @SerializedName("b")
        private long maxCount = 1000L;

        @SerializedName("c")
        private long intervalHours = 24L;

        public long getMinCount() {
            return minCount;
        }

        public void setMinCount(long minCount) {
            this.minCount = minCount;
        }

        public long getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(long maxCount) {
            this.maxCount = maxCount;
        }

        public long getIntervalHours() {
            return intervalHours;
        }

        public void setIntervalHours(long intervalHours) {
            this.intervalHours = intervalHours;
        }
    }

    /**
     * Data-mining section: minCellCount a (20), confidenceRatio b (0.6), sampleSize c (200),
     * expireMinutes d (720, which is 12 hours) and maxRecords e (2000). Only the ratio is a
     * double, so only key b can carry a fraction.
     */
    public static class DataMiningConfig {

        @SerializedName("a")
        private long minCellCount = 20L;

        @SerializedName("b")
        private double confidenceRatio = 0.6;

        @SerializedName("c")
        private long sampleSize = 200L;

        @SerializedName("d")
        private long expireMinutes = 720L;

        @SerializedName("e")
        private long maxRecords = 2000L;

        public long getMinCellCount() {
            return minCellCount;
        }

        public void setMinCellCount(long minCellCount) {
            this.minCellCount = minCellCount;
        }

        public double getConfidenceRatio() {
            return confidenceRatio;
        }

        public void setConfidenceRatio(double confidenceRatio) {
            this.confidenceRatio = confidenceRatio;
        }

        public long getSampleSize() {
            return sampleSize;
        }

        public void setSampleSize(long sampleSize) {
            this.sampleSize = sampleSize;
        }

        public long getExpireMinutes() {
            return expireMinutes;
        }

        public void setExpireMinutes(long expireMinutes) {
            this.expireMinutes = expireMinutes;
        }

        public long getMaxRecords() {
            return maxRecords;
        }

        public void setMaxRecords(long maxRecords) {
            this.maxRecords = maxRecords;
        }
    }

    /**
     * Geocode section: maxCacheSize under a (default 50) and expireDays under b (default 7).
     */
    public static class GeoCodeConfig {

        @SerializedName("a")
        private long maxCacheSize = 50L;

        @SerializedName("b")
        private long expireDays = 7L;

        public long getMaxCacheSize() {
            return maxCacheSize;
        }

        public void setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
        }

        public long getExpireDays() {
            return expireDays;
        }

        public void setExpireDays(long expireDays) {
            this.expireDays = expireDays;
        }
    }

    /**
     * Largest section: counts, a scan interval in seconds, two doubles, five booleans and three
     * optional lists of longs. The keys are maxWifiCount a, maxCellCount b, scanIntervalSeconds c,
     * minWifiCount d, confidenceThreshold e, gpsEnabled f, networkEnabled g, cacheSize h,
     * retryCount i, scoreWeight j, cacheEnabled k, reportEnabled l and uploadEnabled m, with the
     * lists under n, o and p.
     */
    public static class LocateConfig {

        @SerializedName("a")
        private long maxWifiCount = 100L;

        @SerializedName("d")
        private long minWifiCount = 2L;

        @SerializedName("h")
        private long cacheSize = 100L;

        @SerializedName("i")
        private long retryCount = 2L;

        @SerializedName("b")
        private long maxCellCount = 50L;

        @SerializedName("c")
        private long scanIntervalSeconds = 15L;

        @SerializedName("e")
        private double confidenceThreshold = 0.6;

        /**
         * The only boolean in this section that defaults to false.
         */
        @SerializedName("f")
        private boolean gpsEnabled = false;

        @SerializedName("g")
        private boolean networkEnabled = true;

        @SerializedName("j")
        private double scoreWeight = 1.0;

        @SerializedName("k")
        private boolean cacheEnabled = true;

        @SerializedName("l")
        private boolean reportEnabled = true;

        @SerializedName("m")
        private boolean uploadEnabled = true;

        /**
         * The three lists have no initializer, so they stay null until the JSON supplies n, o or p
         * or a setter runs. Their getters can therefore return null.
         */
        @SerializedName("n")
        private List<Long> allowList;

        @SerializedName("o")
        private List<Long> denyList;

        @SerializedName("p")
        private List<Long> priorityList;

        // Getters and Setters
        public long getMaxWifiCount() {
            return maxWifiCount;
        }

        public void setMaxWifiCount(long maxWifiCount) {
            this.maxWifiCount = maxWifiCount;
        }

        public long getMaxCellCount() {
            return maxCellCount;
        }

        public void setMaxCellCount(long maxCellCount) {
            this.maxCellCount = maxCellCount;
        }

        public long getScanIntervalSeconds() {
            return scanIntervalSeconds;
        }

        public void setScanIntervalSeconds(long scanIntervalSeconds) {
            this.scanIntervalSeconds = scanIntervalSeconds;
        }

        public long getMinWifiCount() {
            return minWifiCount;
        }

        public void setMinWifiCount(long minWifiCount) {
            this.minWifiCount = minWifiCount;
        }

        public double getConfidenceThreshold() {
            return confidenceThreshold;
        }

        public void setConfidenceThreshold(double confidenceThreshold) {
            this.confidenceThreshold = confidenceThreshold;
        }

        public boolean isNetworkEnabled() {
            return networkEnabled;
        }

        public void setNetworkEnabled(boolean networkEnabled) {
            this.networkEnabled = networkEnabled;
        }

        public boolean isGpsEnabled() {
            return gpsEnabled;
        }

        public void setGpsEnabled(boolean gpsEnabled) {
            this.gpsEnabled = gpsEnabled;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public void setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
        }

        public long getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(long retryCount) {
            this.retryCount = retryCount;
        }

        public double getScoreWeight() {
            return scoreWeight;
        }

        public void setScoreWeight(double scoreWeight) {
            this.scoreWeight = scoreWeight;
        }

        public boolean isCacheEnabled() {
            return cacheEnabled;
        }

        public void setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        public void setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
        }

        public boolean isUploadEnabled() {
            return uploadEnabled;
        }

        public void setUploadEnabled(boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
        }

        public List<Long> getAllowList() {
            return allowList;
        }

        public void setAllowList(List<Long> allowList) {
            this.allowList = allowList;
        }

        public List<Long> getDenyList() {
            return denyList;
        }

        public void setDenyList(List<Long> denyList) {
            this.denyList = denyList;
        }

        public List<Long> getPriorityList() {
            return priorityList;
        }

        public void setPriorityList(List<Long> priorityList) {
            this.priorityList = priorityList;
        }

        // The names LocationCache reads, by meaning of the settings keys the converter stores:
        // allowUseWifiCache in g, allowUseCellCache in f, and the "Indoor" (POI result) cache
        // settings in h, i, j and k.
        public long getMaxWifiCacheSize() {
            return maxWifiCount;
        }

        /**
         * The cache-named getters, starting with getMaxWifiCacheSize above, declare no fields of
         * their own and each reads one field declared earlier. A setter on that field therefore
         * changes both names: setScanIntervalSeconds(3) makes getCellExpireDays() return 3. With
         * defaults, getMaxWifiCacheSize() returns 100 and getWifiExpireDays() returns 2.
         */
        public long getMaxCellCacheSize() {
            return maxCellCount;
        }

        public long getCellExpireDays() {
            return scanIntervalSeconds;
        }

        public long getWifiExpireDays() {
            return minWifiCount;
        }

        public double getWifiMatchRatio() {
            return confidenceThreshold;
        }

        public boolean isWifiCacheEnabled() {
            return networkEnabled;
        }

        public boolean isCellCacheEnabled() {
            // Reads gpsEnabled, so this returns false unless the payload sets f to true.
            return gpsEnabled;
        }

        public long getMaxPoiCacheSize() {
            return cacheSize;
        }

        public long getPoiExpireDays() {
            return retryCount;
        }

        public double getIndoorMatchRatio() {
            // Returns scoreWeight, so the result is 1.0 unless key j is sent.
            return scoreWeight;
        }

        public boolean isIndoorCacheEnabled() {
            return cacheEnabled;
        }
    }
}
