package com.bytedance.ug.sdk.luckydog.base.utils;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.ug.sdk.luckydog.base.network.ServiceFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlUtils {

    /**
     * "a=1&b=x%20y" from the pairs; pairs with a null name are skipped, a null value is sent empty.
     */
    public static String encodeParams(List<Pair<String, String>> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Pair<String, String> pair : params) {
                if (pair == null || pair.first == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.first, encoding)).append('=')
                        .append(pair.second == null ? "" : URLEncoder.encode(pair.second, encoding));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    /**
     * A path such as "/luckycat/activity/x/" is made a full URL on the SDK's host; full URLs stay.
     */
    public static String buildUrl(String url) {
        if (url == null || url.startsWith(ServiceFactory.HTTP_SCHEME + "://") || url.startsWith(ServiceFactory.HTTPS_SCHEME + "://")) {
            return url;
        }
        return ServiceFactory.HTTPS_SCHEME + "://" + ServiceFactory.POLARIS_HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * A base URL trimmed and ending with "/".
     */
    public static String formatUrl(String url) {
        String formatted = url == null ? "" : url.trim();
        return formatted.endsWith("/") ? formatted : formatted + "/";
    }

    /**
     * The URL with every value of the parameter replaced by one value, in place of the first.
     */
    public static String replaceQueryParameter(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                if (!replaced) {
                    builder.appendQueryParameter(key, value);
                    replaced = true;
                }
                continue;
            }
            for (String v : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, v);
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
