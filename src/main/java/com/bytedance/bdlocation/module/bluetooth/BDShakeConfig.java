package com.bytedance.bdlocation.module.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.module.DataMiningModuleImpl;
import com.bytedance.location.sdk.module.WifiInfoManager;

/**
 * A shake in the app: the scan task keeps the Wi-Fi scan results fresh while it runs, and a shake upload
 * sends a Wi-Fi and cell scan as device data for the business that asked.
 */
public class BDShakeConfig {
    private static final String TAG = "BDShakeConfig";
    private static final int UPLOAD_TIMEOUT_SECONDS = 10;
    // the wifi_scan_interval default of the host's shake config
    private static final long WIFI_SCAN_INTERVAL_MS = 2000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final WifiInfoManager WIFI_SCANNER = new WifiInfoManager();
    // the scan only refreshes the device's results: the shake upload reads them
    private static final WifiInfoManager.WifiInfoCallback IGNORE = wifiInfos -> { };
    private static final Runnable SCAN = new Runnable() {
        @Override
        public void run() {
            if (scanning) {
                WIFI_SCANNER.startScan(BDLocationConfig.getContext(), IGNORE, false);
                HANDLER.postDelayed(this, WIFI_SCAN_INTERVAL_MS);
            }
        }
    };
    private static volatile boolean scanning;

    public static void startShakeUpload(String businessName, ShakeUploadCallback callback) {
        Logger.i(TAG, "startShakeUpload: %s", businessName);
        new DataMiningModuleImpl(BDLocationConfig.getContext(), UPLOAD_TIMEOUT_SECONDS)
                .collectAndUpload(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onError(new BDLocationException(msg, businessName, String.valueOf(code)));
                        }
                    }
                });
    }

    /** Until stopScanTask, a Wi-Fi scan every WIFI_SCAN_INTERVAL_MS keeps the device's scan results fresh. */
    public static void startScanTask() {
        Logger.i(TAG, "startScanTask");
        if (scanning) {
            return;
        }
        scanning = true;
        HANDLER.post(SCAN);
    }

    public static void stopScanTask() {
        Logger.i(TAG, "stopScanTask");
        scanning = false;
        HANDLER.removeCallbacks(SCAN);
    }
}
