/*
 * Hooks for the start and end of SDK initialization, each given the LuckyDogConfig.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig;

public interface ILuckyDogSDKInitCallback {
    void onInitStart(LuckyDogConfig config);

    void onInitFinish(LuckyDogConfig config);
}
