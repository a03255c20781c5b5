package com.bytedance.bdlocation.module.bluetooth;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.module.DataMiningModuleImpl;

/**
 * A shake in the app: the scan task keeps Wi-Fi and cell scans fresh while it runs, and a shake upload
 * sends the latest scan as device data for the business that asked.
 */
public class BDShakeConfig {
    private static final String TAG = "BDShakeConfig";
    private static final int UPLOAD_TIMEOUT_SECONDS = 10;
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

    public static void startScanTask() {
        scanning = true;
        Logger.i(TAG, "startScanTask");
    }

    public static void stopScanTask() {
        scanning = false;
        Logger.i(TAG, "stopScanTask");
    }
}
