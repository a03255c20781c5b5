/*
 * Static helpers that build a header map for each request format and hand the request to the
 * shared LogHolder client. Every method passes its map through RequestUtil.headerMap with the
 * caller's headerType before sending, and the client delivers the outcome through the callback.
 * setClient must run before any request method, since each one dereferences client.
 */
package com.bytedance.location.sdk.base.http;

import com.bytedance.bdlocation.netwok.request.RequestUtil;
import com.bytedance.location.sdk.api.JsonCallback;
import com.bytedance.location.sdk.api.LogHolder;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.api.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestHelper {
    public static final String FORMAT_PROTOBUF = "protobuf";
    public static final String FORMAT_JSON = "json";
    /**
     * Shared by every request method and by getClientOptions; it stays null until setClient is
     * called.
     */
    public static LogHolder client;
    /**
     * This flag only affects getClientOptions; the request methods send through client whatever
     * its value.
     */
    private static boolean useCustomClient;

    public static void setClient(LogHolder client) {
        HttpRequestHelper.client = client;
    }

    public static void setUseCustomClient(boolean useCustomClient) {
        HttpRequestHelper.useCustomClient = useCustomClient;
    }



    /**
     * This sends no body, only headers, and asks for an encrypted protobuf reply.
     */
    public static void getProtobuf(String host, String apiVersion, int headerType, final PbCallback callback) {
        Map<String, String> headers = new HashMap<>();
        // The "encryption" header carries the caller's apiVersion string as given.
        headers.put("encryption", apiVersion);

        //接收PB
        headers.put("accept", "application/x-protobuf");

        //加密上下行数据
        headers.put("content-encrypting", "ADD");
        headers.put("accept-encrypting", "ACADD");

        client.sendProtobuf(host, RequestUtil.headerMap(headers, headerType), callback);
    }

    /**
     * Unlike the other three senders, this sends no encryption or encrypting headers, and the JSON
     * is passed as text, not bytes.
     */
    public static void postJson(String host, String json, int headerType, final JsonCallback callback) {

        Map<String, String> headers = new HashMap<>();

        //发送json
        headers.put("content-type", "application/json; charset=utf-8");

        //接收json
        headers.put("accept", "application/json");

        client.sendJson(host, RequestUtil.headerMap(headers, headerType), json, callback);
    }

    /**
     * The body goes up as already-prepared bytes with the JSON content type and the same
     * encrypting headers as the protobuf calls.
     */
    public static void postJsonBytes(String host, String apiVersion, byte[] bytes, int headerType, final ResponseCallback callback) {

        Map<String, String> headers = new HashMap<>();
        headers.put("encryption", apiVersion);

        //发送json
        headers.put("content-type", "application/json; charset=utf-8");

        //接收json
        headers.put("accept", "application/json");

        //加密上下行数据
        headers.put("content-encrypting", "ADD");
        headers.put("accept-encrypting", "ACADD");



        client.sendJsonBytes(host, RequestUtil.headerMap(headers, headerType), bytes, callback);
    }

    /**
     * This has the same header set as postJsonBytes, except that both content-type and accept are
     * protobuf.
     */
    public static void postProtobufBytes(String host, String apiVersion, byte[] bytes, int headerType, final PbCallback callback) {

        Map<String, String> headers = new HashMap<>();
        headers.put("encryption", apiVersion);

        //发送PB
        headers.put("content-type", "application/x-protobuf");

        //接收PB
        headers.put("accept", "application/x-protobuf");

        //加密上下行数据
        headers.put("content-encrypting", "ADD");
        headers.put("accept-encrypting", "ACADD");

        client.sendProtobufBytes(host, RequestUtil.headerMap(headers, headerType), bytes, callback);
    }




    /**
     * This returns false whatever setUseCustomClient was given.
     */
    public static boolean isCustomClientSupported() {
        return false;
    }

    /**
     * The client's own printer is used only while useCustomClient is true, and client must then be
     * set; otherwise the shared default printer comes back.
     */
    public static LogHolder.LogPrinter getClientOptions() {
        return useCustomClient ? client.getLogPrinter() : LogHolder.DEFAULT_PRINTER;
    }
}
