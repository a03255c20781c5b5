/*
 * Supplies the request tag header, as a name and value pair, for token union requests.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.api;

import android.util.Pair;

/**
 * 请求 tag header 的回调
 */
public interface EventCallback {

    Pair<String, String> getRequestTagHeader(boolean prepare);

    Pair<String, String> getRequestTagHeader(boolean prepare, boolean isReadFeed);
}
