package com.bytedance.bdlocation.module.bluetooth;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.module.DataMiningModuleImpl;

/**
 * A shake in the app: a shake upload scans Wi-Fi and cells and sends them as device data for the
 * business that asked. The scan task's start and stop are only logged.
 */
public class BDShakeConfig {
    private static final String TAG = "BDShakeConfig";
    private static final int UPLOAD_TIMEOUT_SECONDS = 10;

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
        Logger.i(TAG, "startScanTask");
    }

    public static void stopScanTask() {
        Logger.i(TAG, "stopScanTask");
    }
}
