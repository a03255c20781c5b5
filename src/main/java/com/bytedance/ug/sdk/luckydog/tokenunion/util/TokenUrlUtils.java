/*
 * Builds request URLs from BASE_URL plus a path. When DataUnionManager reports BOE mode, toBoeUrl
 * rewrites them to plain http on the alternate authority set in that method.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;

public class TokenUrlUtils {

    private static final String TAG = "TokenUrlUtils";

    // 基础域名
    public static final String BASE_URL = "https://service.example";
    // 申请token路径
    public static final String APPLY_TOKEN_PATH = "/luckycat/activity/apply_token/";
    // 刷新actId路径
    public static final String REFRESH_ACT_ID_PATH = "/luckycat/activity/refresh_act_id/";

    public static final String ERR_NO_KEY = "err_no";
    public static final String DATA_KEY = "data";
    public static final String ACT_TOKEN_KEY = "act_token";

    /**
     * 接口路径拼上基础域名 (Boe环境下再转换)
     */
    public static String buildUrl(String path) {
        return toBoeUrl(BASE_URL + path);
    }

    /**
     * 根据是否是Boe环境，生成对应接口URL
     * @param originUrl 正常的URL
     * @return 如果正常环境，则返回原来URL；如果是Boe环境，则返回修改后的URL
     */
    public static String toBoeUrl(String originUrl) {
        // Checked first, so outside BOE mode even null or empty input comes back unchanged.
        if (!DataUnionManager.getInstance().isBoeEnabled()) {
            // 非Boe环境
            return originUrl;
        }

        try {
            // In BOE mode, empty input yields null instead.
            if (TextUtils.isEmpty(originUrl)) {
                return null;
            }

            // Only the path and encoded query survive; the scheme becomes http, the authority is
            // replaced, and any fragment, port or user info is dropped. Example:
            // buildUrl(APPLY_TOKEN_PATH) keeps the path /luckycat/activity/apply_token/.
            Uri originUri = Uri.parse(originUrl.trim());
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("http");
            builder.encodedPath(originUri.getPath());
            builder.encodedAuthority("staging.service.example");
            builder.encodedQuery(originUri.getEncodedQuery());

            String newUrl = builder.build().toString();
            return newUrl;
        } catch (Throwable t) {
            // do nothing
        }

        // Reached only when parsing or building throws; the input URL is then returned as is.
        return originUrl;
    }
}
