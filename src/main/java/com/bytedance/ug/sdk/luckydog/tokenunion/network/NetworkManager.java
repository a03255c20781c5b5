/*
 * Builds the three account common parameters (base, data, token) from CommonParamsManager and
 * attaches them either to a URL's query string or to a caller's map. When TokenUnionConfig is not
 * initialized nothing is added. getCommonParams fills a fresh map through putCommonParams, and
 * appendCommonParams merges that map into the URL without overriding keys already present. Both
 * appendCommonParams and tryPutCommonParams then check the values with isCommonParamsValid and
 * report an event when any of the three is missing or empty.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.network;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.CommonParamsManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionEventUtils;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NetworkManager {

    private static final String TAG = "NetworkManager";

    public static final String TOKEN_PARAM = "luckydog_token";
    public static final String DATA_PARAM = "luckydog_data";
    public static final String BASE_PARAM = "luckydog_base";

    public static String appendCommonParams(String url) {
        if(TextUtils.isEmpty(url)) {
            return url;
        }

        //如果token 联登相关的sdk没有初始化接口,不进行公参设置
        if (!TokenUnionConfig.getInstance().isInitialized()) {
            TokenUnionLog.w(TAG, "appendCommonParams() sdk没有初始化，返回");
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            if (builder == null) {
                return url;
            }
            Map<String, String> map = getCommonParams();
            appendQueryParams(builder, map);

            uri = builder.build();

            // Validity is judged on the generated map, not on the final URL, so a token already
            // present in the URL does not prevent the report when the manager's token is empty.
            if (!isCommonParamsValid(map)) {
                TokenUnionLog.w(TAG, "appendCommonParams() 账号通参存在空，拼接后的 url = " + uri.getPath());
                TokenUnionEventUtils.reportCheckTokenParams("url", uri.getPath(), map);
            }

            return uri.toString();
        } catch (Throwable e) {
            TokenUnionLog.d(TAG, e.getLocalizedMessage());
            return url;
        }
    }

    /**
     * Writes the three values into the caller's map in place. A null map gets nothing and always
     * counts as invalid, so it is reported. When the SDK is not initialized the map is left as is
     * and is reported unless it already holds all three values.
     */
    public static void tryPutCommonParams(Map<String, String> params) {
        putCommonParams(params);

        if (!isCommonParamsValid(params)) {
            TokenUnionLog.w(TAG, "tryPutCommonParams() 通参存在空");
            TokenUnionEventUtils.reportCheckTokenParams("putCommon", "", params);
        }
    }

    private static void putCommonParams(Map<String, String> map) {
        TokenUnionLog.d(TAG, "putCommonParams called");
        if (map == null) {
            map = new HashMap<>();
        }

        //如果token 联登相关的sdk没有初始化接口,不进行公参设置
        if (!TokenUnionConfig.getInstance().isInitialized()) {
            TokenUnionLog.w(TAG, "putCommonParams() sdk没有初始化，返回空");
            return;
        }

        // Unlike appendQueryParams, these puts overwrite existing values and store whatever the
        // manager returns, including empty values that isCommonParamsValid later flags.
        map.put(BASE_PARAM, CommonParamsManager.getInstance().getActBase());
        map.put(DATA_PARAM, CommonParamsManager.getInstance().getActData());
        map.put(TOKEN_PARAM, CommonParamsManager.getInstance().getToken());
    }

    /**
     * 获取公参
     */
    public static Map<String, String> getCommonParams() {
        TokenUnionLog.d(TAG, "getCommonParams called");
        // Always returns a new mutable map, which stays empty when the SDK is not initialized.
        Map<String, String> map = new HashMap<>();
        //如果token 联登相关的sdk没有初始化接口,不进行公参设置
        if (!TokenUnionConfig.getInstance().isInitialized()) {
            TokenUnionLog.w(TAG, "getCommonParams() sdk没有初始化，返回空");
            return map;
        }
        putCommonParams(map);

        return map;
    }


    /**
     * Adds only keys not already in the URL's query and only non-empty values. Existing names come
     * from a snapshot built before the loop. If an exception occurs, appending stops, but
     * parameters already added stay on the builder.
     */
    private static void appendQueryParams(Uri.Builder builder, Map<String, String> params) {
        if (builder == null || params == null || params.size() <= 0) {
            return;
        }
        try {
            Uri uri = builder.build();
            Set<String> names = uri.getQueryParameterNames();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();

                //没有含有该key, 且value 不为空的情况下
                if (!names.contains(key) && !TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        } catch (Throwable e) {
            TokenUnionLog.d(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 检查公参是否都合法
     */
    public static boolean isCommonParamsValid(Map<String, String> params) {
        // True only when all three keys map to non-empty strings; a null or empty map gives false.
        if (params == null || params.size() <= 0) {
            return false;
        }
        if (!params.containsKey(BASE_PARAM) || TextUtils.isEmpty(params.get(BASE_PARAM))) {
            return false;
        }

        if (!params.containsKey(DATA_PARAM) || TextUtils.isEmpty(params.get(DATA_PARAM))) {
            return false;
        }

        if (!params.containsKey(TOKEN_PARAM) || TextUtils.isEmpty(params.get(TOKEN_PARAM))) {
            return false;
        }

        return true;
    }
}
