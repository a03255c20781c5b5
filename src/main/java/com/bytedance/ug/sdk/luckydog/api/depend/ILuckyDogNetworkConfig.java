/*
 * Host adapter that returns the given URL with common parameters added.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

public interface ILuckyDogNetworkConfig {
    String addCommonParams(String url, boolean isApi);
}
