// Stand-in for the in-house network library (com.bytedance.frameworks.baselib.network.http): appends the
// host's common query parameters that a URL does not carry yet.
package com.bytedance.frameworks.baselib.network.http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkParams {
    private static volatile Map<String, String> commonParams = new LinkedHashMap<>();

    /** The host's common parameters (aid, device_id, version_code ...). */
    public static void setCommonParams(Map<String, String> params) {
        commonParams = new LinkedHashMap<>(params);
    }

    public static String addCommonParams(String url, boolean isApi) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : commonParams.entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }
}
