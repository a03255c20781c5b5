package com.bytedance.bdlocation.module.bluetooth;

import com.bytedance.bdlocation.log.Logger;

/**
 * A shake in the app: the scan task keeps Wi-Fi and cell scans fresh while it runs, and a shake upload
 * sends the latest scan as device data for the business that asked.
 */
public class BDShakeConfig {
    private static final String TAG = "BDShakeConfig";
    private static volatile boolean scanning;

    public static void startShakeUpload(String businessName, ShakeUploadCallback callback) {
        Logger.i(TAG, "startShakeUpload: %s", businessName);
    }

    public static void startScanTask() {
        scanning = true;
        Logger.i(TAG, "startScanTask");
    }

    public static void stopScanTask() {
        scanning = false;
        Logger.i(TAG, "stopScanTask");
    }
}
