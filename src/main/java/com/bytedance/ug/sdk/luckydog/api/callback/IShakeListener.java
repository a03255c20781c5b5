package com.bytedance.ug.sdk.luckydog.api.callback;

/**
 * Hears the shakes detected for the scene it was added under (LuckyDogSDK.addShakeListener).
 */
public interface IShakeListener {
    void onShake(String scene);
}
