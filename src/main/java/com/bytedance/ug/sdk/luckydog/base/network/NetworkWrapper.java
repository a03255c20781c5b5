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
     * An empty URL returns "" without sending a request. The body goes through handleResponseJson
     * first, so the settings version and error code are updated before it is returned.
     */
    public static String executeGet(String str, List<Header> list) throws Exception {
        checkThreadState();
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        String buildUrl = UrlUtils.buildUrl(str);
        SsResponse execute = ServiceFactory.createService(CommonApi.class).getDataForGet(buildUrl, list, true).execute();
        NetworkManager.getInstance().handleResponseJson((String) execute.body(), buildUrl);
        LuckyDogLogger.info(TAG, "executeGetRequest, response: " + ((String) execute.body()));
        return (String) execute.body();
    }

    public static String executePostJson(String str, JSONObject jSONObject) throws Exception {
        checkThreadState();
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String buildUrl = UrlUtils.buildUrl(str);
        SsResponse executePost = executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(buildUrl, new TypedByteArray(JSON_CONTENT_TYPE, jSONObject.toString().getBytes(), new String[0])), buildUrl);
        // Returns "" when no request was made because executePost returned null.
        if (executePost != null) {
            return (String) executePost.body();
        }
        return "";
    }

    public static SsResponse<String> postJsonForResponse(String str, JSONObject jSONObject) throws Exception {
        checkThreadState();
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String buildUrl = UrlUtils.buildUrl(str);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(buildUrl, new TypedByteArray(JSON_CONTENT_TYPE, jSONObject.toString().getBytes("utf-8"), new String[0])), buildUrl);
    }

    /**
     * A null or empty body is sent as an empty payload, still labelled as JSON.
     */
    public static SsResponse<String> postString(String str, String str2) throws Exception {
        checkThreadState();
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        String buildUrl = UrlUtils.buildUrl(str);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(buildUrl, new TypedByteArray(JSON_CONTENT_TYPE, str2.getBytes("utf-8"), new String[0])), buildUrl);
    }

    public static SsResponse<String> postForm(String str, Map<String, String> map) throws Exception {
        checkThreadState();
        if (map == null) {
            map = new HashMap<>();
        }
        String buildUrl = UrlUtils.buildUrl(str);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(buildUrl, map), buildUrl);
    }

    public static SsResponse<String> postBody(String str, TypedOutput typedOutput, List<Header> list) throws Exception {
        checkThreadState();
        String buildUrl = UrlUtils.buildUrl(str);
        return executePost(ServiceFactory.createService(CommonApi.class).getDataForPost(buildUrl, typedOutput, list), buildUrl);
    }

    /**
     * Returns null without a request when the call is null or the URL is empty. Every post
     * response passes through handleResponseJson here.
     */
    private static SsResponse<String> executePost(Call<String> call, String str) throws Exception {
        if (call == null || TextUtils.isEmpty(str)) {
            return null;
        }
        SsResponse<String> execute = call.execute();
        NetworkManager.getInstance().handleResponseJson(execute.body(), str);
        LuckyDogLogger.info(TAG, "executePost, response: " + execute.body());
        return execute;
    }

    public static SsResponse<String> postJsonWithOptionalToken(String str, JSONObject jSONObject, boolean z) throws Exception {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        return postBytesWithOptionalToken(str, jSONObject.toString().getBytes("utf-8"), z);
    }

    public static SsResponse<String> postStringWithOptionalToken(String str, String str2, boolean z) throws Exception {
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        return postBytesWithOptionalToken(str, str2.getBytes("utf-8"), z);
    }

    /**
     * Always sent as JSON. The auth header is attached only when getAuthHeader returns one.
     */
    private static SsResponse<String> postBytesWithOptionalToken(String str, byte[] bArr, boolean z) throws Exception {
        TypedByteArray typedByteArray = new TypedByteArray(JSON_CONTENT_TYPE, bArr, new String[0]);
        ArrayList arrayList = new ArrayList();
        Header authHeader = getAuthHeader(z);
        if (authHeader != null) {
            arrayList.add(authHeader);
        }
        return postBody(str, typedByteArray, arrayList);
    }

    /**
     * Any Throwable from the token lookup gives null, so the request is then sent without an auth
     * header.
     */
    public static Header getAuthHeader(boolean z) {
        try {
            Pair<String, String> authPair = TokenUnionConfig.getInstance().getAuthPair(z);
            if (authPair != null) {
                return new Header((String) authPair.first, (String) authPair.second);
            }
            return null;
        } catch (Throwable th) {
            LuckyDogLogger.info(TAG, th.getLocalizedMessage());
            return null;
        }
    }

    // No thread check is performed here.
    private static void checkThreadState() throws IllegalThreadStateException {
    }
}
