/*
 * Host shake adapter: starts a shake upload for a business name, starts and stops scanning, and
 * returns the activities excluded from global detection.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import com.bytedance.ug.sdk.luckydog.api.callback.ILocationCallback;

import java.util.Set;

public interface ILuckyDogShakeConfig {
    void startShakeUpload(String businessName, ILocationCallback callback);

    void startScanTask();

    void stopScanTask();

    Set<String> getGlobalDetectorBlackActivityList();
}
