/*
 * Builds the shared base for the location network requests: endpoint URLs, a stream reader, a
 * status check, and a record of one request/response exchange for logging. The endpoint getters
 * all read one static base address, so setBaseUrl affects every instance at once. Subclasses
 * implement send and reset, store bodies with putParam under postBodyKey and responseBodyKey, and
 * call logExchange when an exchange ends. logExchange prints both bodies and then empties the map,
 * so the next exchange starts with no leftover entries.
 */
package com.bytedance.location.sdk.data.net;

import android.text.TextUtils;

import com.bytedance.location.sdk.api.LogHolder;
import com.bytedance.location.sdk.api.LogHolder.LogPrinter;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseNetRequest {

    static final String logTag = "{Location}";
    /**
     * Subclasses that retry re-send while their failure count is <= this, so a request gets at
     * most 3 re-sends (4 attempts in all).
     */
    protected static final int maxRetries = 3;
    /**
     * Map key for the JSON form of the outgoing request, printed by logExchange.
     */
    public static final String postBodyKey = "post_body";
    /**
     * Map key for the JSON form of the decoded response, printed by logExchange.
     */
    public static final String responseBodyKey = "response_body";

    /**
     * Static and shared by all requests; while it is still empty, every getter returns only its
     * path, for example "/location/bytelocation/v1/locate".
     */
    private static String baseUrl = "";

    // contain post_body: <post_body JsonString>, response_body:<response_body JsonString>
    private Map<String, String> params = new ConcurrentHashMap<>();

    /**
     * Reads until read returns -1, in 4096-byte chunks, and returns everything read; an empty
     * stream gives a zero-length array. The stream is left open for the caller.
     */
    protected static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int count = -1;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        return outputStream.toByteArray();
    }

    /**
     * 判断响应状态是否成功
     */
    protected boolean isSuccess(Long status, String message) {
        // Both arguments must be non-null, because status is unboxed for the comparison and
        // equalsIgnoreCase is called on message. For example, status 2000 with "ok" gives true,
        // and 2000 with "FAIL" gives false.
        return status == 2000 && message.equalsIgnoreCase("OK");
    }

    /**
     * 获取URL
     */
    protected String getLocateUrl() {
        // Concatenates the static base with a fixed path, so the result changes as soon as
        // setBaseUrl is called again.
        return baseUrl + "/location/bytelocation/v1/locate";
    }

    /**
     * 获取URL
     */
    protected String getDeviceDataUrl() {
        return baseUrl + "/location/bytelocation/v1/device-data";
    }

    /**
     * 获取URL
     */
    protected String getTrackUrl() {
        return baseUrl + "/location/bytelocation/v1/device-loc-track";
    }

    /**
     * 获取URL
     */
    protected String getSdkStatusUrl() {
        return baseUrl + "/location/bytelocation/v1/sdk-status";
    }

    /**
     * 获取URL
     */
    protected String getSettingsUrl() {
        return baseUrl + "/location/bytelocation/v1/settings";
    }

    /**
     * 获取URL
     */
    protected String getReportUrl() {
        return baseUrl + "/location/bytelocation/v1/report";
    }

    /**
     * Starts one network exchange; subclasses may call it again from their own failure handling to
     * retry.
     */
    public abstract void send();

    /**
     * Lets a subclass drop its callback and any retry state so that a later outcome is not
     * delivered.
     */
    public abstract void reset();

    /**
     * Replaces the base for all instances; URLs already built by a running send keep the old
     * value.
     */
    public static void setBaseUrl(String baseUrl) {
        BaseNetRequest.baseUrl = baseUrl;
    }

    protected void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns early without clearing the map when no printer is set or it is LogHolder.NO_OP;
     * entries put later with the same key then overwrite the old ones.
     */
    protected void logExchange() {
        LogPrinter logPrinter = HttpRequestHelper.getClientOptions();
        if (null == logPrinter || logPrinter == LogHolder.NO_OP) {
            return;
        }
        logPrinter.print("----------------------------------------");
        logPrinter.print("--> POST BODY:");
        String postBody = params.get(postBodyKey);
        if (TextUtils.isEmpty(postBody)) {
            logPrinter.print("(post body is empty.)");
        } else {
            logPrinter.print(postBody);
        }
        logPrinter.print("<-- END POST BODY");
        logPrinter.print("----------------------------------------");
        logPrinter.print("--> RESPONSE BODY:");
        String responseBody = params.get(responseBodyKey);
        if (TextUtils.isEmpty(responseBody)) {
            logPrinter.print("(response body is empty.)");
        } else {
            logPrinter.print(responseBody);
        }
        logPrinter.print("<-- END RESPONSE BODY");
        // Clearing here keeps one exchange's bodies from being printed again with the next
        // exchange.
        params.clear();
    }
}
