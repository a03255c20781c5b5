/*
 * Static helpers that send blocking GET and POST requests through the CommonApi service and return
 * either the body string or the whole response. Each URL first goes through UrlUtils.buildUrl.
 * Each response body received is passed to NetworkManager.handleResponseJson before the caller
 * gets it, so the settings version and error code are recorded. The token variants add an auth
 * header from TokenUnionConfig when one is available.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.utils.UrlUtils;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetworkWrapper {
    private static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final String TAG = "NetworkWrapper";
    private static final String UTF8_CHARSET = "utf-8";

    /**
     * An empty url returns "" without sending anything; the body is logged and then returned as
     * is.
     */
    public static String executeGet(String url, List<Header> headers) throws Exception {
        checkThreadState();
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String requestUrl = UrlUtils.buildUrl(url);
        SsResponse<String> response = ServiceFactory.createService(CommonApi.class).getDataForGet(requestUrl, headers, true).execute();
        NetworkManager.getInstance().handleResponseJson(response.body(), requestUrl);
        LuckyDogLogger.info(TAG, "executeGetRequest, response: " + response.body());
        return response.body();
    }

    /**
     * An empty url or a null response returns "". getBytes() here uses the platform default
     * charset, which is UTF-8 on Android.
     */
    public static String executePostJson(String url, JSONObject json) throws Exception {
        checkThreadState();
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (json == null) {
            json = new JSONObject();
        }
        String requestUrl = UrlUtils.buildUrl(url);
        SsResponse<String> response = executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(requestUrl, new TypedByteArray(JSON_CONTENT_TYPE, json.toString().getBytes(), new String[0])), requestUrl);
        if (response != null) {
            return response.body();
        }
        return "";
    }

    /**
     * Unlike executePostJson, url is not checked here; executePost returns null when the built URL
     * is empty.
     */
    public static SsResponse<String> postJsonForResponse(String url, JSONObject json) throws Exception {
        checkThreadState();
        if (json == null) {
            json = new JSONObject();
        }
        String requestUrl = UrlUtils.buildUrl(url);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(requestUrl, new TypedByteArray(JSON_CONTENT_TYPE, json.toString().getBytes("utf-8"), new String[0])), requestUrl);
    }

    /**
     * A null or empty body is sent as an empty body with the JSON content type.
     */
    public static SsResponse<String> postString(String url, String body) throws Exception {
        checkThreadState();
        if (TextUtils.isEmpty(body)) {
            body = "";
        }
        String requestUrl = UrlUtils.buildUrl(url);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(requestUrl, new TypedByteArray(JSON_CONTENT_TYPE, body.getBytes("utf-8"), new String[0])), requestUrl);
    }

    /**
     * Uses the Map overload of getDataForPost; a null map is sent as an empty one.
     */
    public static SsResponse<String> postForm(String url, Map<String, String> fields) throws Exception {
        checkThreadState();
        if (fields == null) {
            fields = new HashMap<>();
        }
        String requestUrl = UrlUtils.buildUrl(url);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(requestUrl, fields), requestUrl);
    }

    public static SsResponse<String> postBody(String url, TypedOutput body, List<Header> headers) throws Exception {
        checkThreadState();
        String requestUrl = UrlUtils.buildUrl(url);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(requestUrl, body, headers), requestUrl);
    }

    /**
     * Returns null without sending when call is null or the URL is empty. Otherwise it executes
     * synchronously, and any exception from execute reaches the caller.
     */
    private static SsResponse<String> executePost(Call<String> call, String requestUrl) throws Exception {
        if (call == null || TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        SsResponse<String> response = call.execute();
        NetworkManager.getInstance().handleResponseJson(response.body(), requestUrl);
        LuckyDogLogger.info(TAG, "executePost, response: " + response.body());
        return response;
    }

    public static SsResponse<String> postJsonWithOptionalToken(String url, JSONObject json, boolean isLogin) throws Exception {
        if (json == null) {
            json = new JSONObject();
        }
        return postBytesWithOptionalToken(url, json.toString().getBytes("utf-8"), isLogin);
    }

    public static SsResponse<String> postStringWithOptionalToken(String url, String body, boolean isLogin) throws Exception {
        if (TextUtils.isEmpty(body)) {
            body = "";
        }
        return postBytesWithOptionalToken(url, body.getBytes("utf-8"), isLogin);
    }

    /**
     * When getAuthHeader returns null the header list stays empty and the request is sent without
     * it instead of failing. The thread check happens inside postBody.
     */
    private static SsResponse<String> postBytesWithOptionalToken(String url, byte[] bodyBytes, boolean isLogin) throws Exception {
        TypedByteArray body = new TypedByteArray(JSON_CONTENT_TYPE, bodyBytes, new String[0]);
        ArrayList headers = new ArrayList();
        Header authHeader = getAuthHeader(isLogin);
        if (authHeader != null) {
            headers.add(authHeader);
        }
        return postBody(url, body, headers);
    }

    /**
     * Any Throwable from TokenUnionConfig is logged and turned into null, so a failed lookup never
     * blocks the request.
     */
    public static Header getAuthHeader(boolean isLogin) {
        try {
            Pair<String, String> authPair = TokenUnionConfig.getInstance().getAuthPair(isLogin);
            if (authPair != null) {
                return new Header(authPair.first, authPair.second);
            }
            return null;
        } catch (Throwable throwable) {
            LuckyDogLogger.info(TAG, throwable.getLocalizedMessage());
            return null;
        }
    }

    // No thread check is performed here.
    private static void checkThreadState() throws IllegalThreadStateException {
    }
}
