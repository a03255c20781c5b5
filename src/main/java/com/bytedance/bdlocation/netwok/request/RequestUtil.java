package com.bytedance.bdlocation.netwok.request;

import java.util.HashMap;
import java.util.Map;

public class RequestUtil {

    /**
     * The headers a location request is sent with: a copy of the request's own, so the transport
     * may add to it. The helper passes the request time-out as headerType; no header depends on it.
     */
    public static Map<String, String> headerMap(Map<String, String> headers, int headerType) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            map.putAll(headers);
        }
        return map;
    }
}
