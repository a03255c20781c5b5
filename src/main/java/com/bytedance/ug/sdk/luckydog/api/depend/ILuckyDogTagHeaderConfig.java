/*
 * Host adapter giving the request tag header as a String pair, with an isReadFeed variant.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import android.util.Pair;

public interface ILuckyDogTagHeaderConfig {
    Pair<String, String> getRequestTagHeader(boolean prepare);

    Pair<String, String> getRequestTagHeader(boolean prepare, boolean isReadFeed);
}
