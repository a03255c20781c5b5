package com.bytedance.bdlocation;

public class LocationUtil {

    /**
     * Whether an entry stamped at timeSeconds (epoch seconds) is still within maxCacheTimeMs.
     */
    public static boolean checkCacheTime(long timeSeconds, long maxCacheTimeMs) {
        return System.currentTimeMillis() - timeSeconds * 1000L <= maxCacheTimeMs;
    }
}
