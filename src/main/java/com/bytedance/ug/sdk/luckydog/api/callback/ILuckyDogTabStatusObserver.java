/*
 * Marker type with no methods; LuckyDogSDKApiManager keeps one as its pending observer.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

public interface ILuckyDogTabStatusObserver {
}
