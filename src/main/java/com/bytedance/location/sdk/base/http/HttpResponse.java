/*
 * Holds a status code, header map and body stream, with fields that are package-private so
 * RetrofitHttpClient reads them directly. A ByteNetworkApi transport fills it in.
 */
package com.bytedance.location.sdk.base.http;

import com.bytedance.location.sdk.module.util.ConvertUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    int statusCode;
    Map<String, String> headers;
    InputStream body;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Copies the entries into a new map with each key passed through ConvertUtils.normalizeKey; if
     * two keys normalize alike, the one iterated last wins.
     */
    public void setHeaders(Map<String, String> headers) {
        // A null or empty map leaves the current headers in place, so headers remain null if this
        // is never given a non-empty map.
        if (headers != null && headers.size() > 0) {
            Map<String, String> map = new HashMap<>();
            for (String key : headers.keySet()) {
                map.put(ConvertUtils.normalizeKey(key), headers.get(key));
            }

            this.headers = map;
        }
    }

    public InputStream getBody() {
        return body;
    }

    public void setBody(InputStream body) {
        this.body = body;
    }
}
