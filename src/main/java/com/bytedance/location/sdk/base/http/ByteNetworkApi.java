/*
 * Defines a pluggable transport that sends headers and a body to a URL and returns the response
 * directly.
 */
package com.bytedance.location.sdk.base.http;

import java.util.Map;

public interface ByteNetworkApi {

    /**
     * 发送网络请求
     */
    HttpResponse sendRequest(String url, Map<String, String> headers, byte[] bytes, boolean useCustomClient);
}
