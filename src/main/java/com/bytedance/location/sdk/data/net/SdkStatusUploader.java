/*
 * Uploads a LocateStats snapshot to the SDK status endpoint and reports the result through a
 * ResultCallback. send uses JSON when HttpRequestHelper reports custom client support. Otherwise
 * it builds an SDKStatusReq protobuf, encrypts it and posts it along with a random key that is
 * also encrypted. Both paths end in the private onSuccess or onFailure. onFailure increments
 * retryCount and calls send again until three retries are used, so one upload makes at most four
 * attempts. reset clears the callback and the counter.
 */
package com.bytedance.location.sdk.data.net;

import android.util.Base64;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.location.sdk.api.JsonCallback;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.builder.LocationConverter;
import com.bytedance.location.sdk.data.net.builder.RequestConverter;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusReq;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusRsp;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;
import com.bytedance.location.sdk.module.util.StatusCodeUtils;
import com.bytedance.location.sdk.module.model.LocateStats;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SdkStatusUploader extends BaseNetRequest {
    /**
     * Serialized again on every attempt, so retries send the stats as they are at that moment.
     */
    private LocateStats params2;
    private ResultCallback callback;
    /**
     * Failed attempts so far, shared by the JSON and protobuf paths; only reset sets it back to
     * zero.
     */
    private int retryCount;
    private int timeout;

    public SdkStatusUploader(LocateStats params2, int timeout, ResultCallback callback) {
        this.params2 = params2;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void send() {
        String url = getSdkStatusUrl();
        if (HttpRequestHelper.isCustomClientSupported()) {
            // use json upload
            uploadJson(url, JsonUtils.toJson(params2, LocateStats.class));
        } else {
            // use pb upload
            final SDKStatusReq req = new RequestConverter().toSdkStatusReq(params2);
            // The JSON form is stored under post_body through putParam, while the encrypted
            // protobuf bytes are what is actually posted.
            putParam("post_body", JsonUtils.toJson(params2, LocateStats.class));

            byte[] requestBuff = SDKStatusReq.ADAPTER.encode(req);
            byte[] encryptedBuff = TTEncryptUtils.encrypt(requestBuff, requestBuff.length);
            // A fresh 32-character key is made for each attempt; uploadPb sends it encrypted and
            // keeps the plain copy to decrypt the reply.
            final String key = KeyGenerator.randomString(32);
            uploadPb(url, key, encryptedBuff);
        }
    }

    private void uploadJson(String url, String json) {
        HttpRequestHelper.postJson(url, json, timeout, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.i("{Location}", "SdkStatus: upload sdk status, receive server response, format:Json.");
                BaseResponse baseResponse = JsonUtils.fromJson(result, BaseResponse.class);
                // A body that does not parse yields null and counts as a failure with status -1,
                // so it is retried like a server error.
                if (baseResponse == null || !baseResponse.isSuccess()) {
                    int status = baseResponse == null ? -1 : baseResponse.status;
                    String message = baseResponse == null ? "response == null" : baseResponse.message;
                    SdkStatusUploader.this.onFailure(status, message);
                    return;
                }
                SdkStatusUploader.this.onSuccess();
            }

            @Override
            public void onFailure(int status, String error) {
                Logger.i("{Location}", "SdkStatus: upload sdk status, server doesn't response. format:Json, code:%d, error:%s", status, error);
                SdkStatusUploader.this.onFailure(status, error);
            }
        });
    }

    private void uploadPb(String url, final String key, final byte[] encryptedBuff) {
        // The key is encrypted with the same utility as the body and Base64-encoded with NO_WRAP
        // so the result has no line breaks.
        byte[] encryptedKey = TTEncryptUtils.encrypt(key.getBytes(), key.getBytes().length);
        HttpRequestHelper.postProtobufBytes(url, Base64.encodeToString(encryptedKey, Base64.NO_WRAP), encryptedBuff, timeout, new PbCallback() {
            @Override
            public void onResponse(Map<String, String> header, InputStream inputStream) {
                Logger.i("{Location}", "SdkStatus: upload sdk status, receive server response, format:Pb.");
                // A null header ends handling here: neither callback method runs and no retry is
                // started.
                if (header == null) {
                    return;
                }

                String contentEncrypting = header.get("content-encrypting");
                // Only a content-encrypting value equal to ACADD, ignoring case, is accepted;
                // anything else is a failed attempt.
                if (contentEncrypting == null || !contentEncrypting.equalsIgnoreCase("ACADD")) {
                    SdkStatusUploader.this.onFailure(-1, "service resopnse data header Content-Encrypting isn't ACADD.");
                    return;
                }

                try {
                    // The 32-character key is split into halves: characters 0 to 15 form the first
                    // decrypt argument and 16 to 31 the second.
                    byte[] responseBuff = AesCipher.decrypt(BaseNetRequest.readStream(inputStream), key.substring(0, 16), key.substring(16));
                    SDKStatusRsp rsp = SDKStatusRsp.ADAPTER.decode(responseBuff);
                    if (rsp != null && isSuccess(rsp.status, rsp.message)) {
                        BaseResponse response = LocationConverter.convertSdkStatusRsp(rsp);
                        putParam("response_body", JsonUtils.toJson(response, BaseResponse.class));
                        onSuccess();
                    } else {
                        // The protobuf status is mapped by StatusCodeUtils.toStatusCode and
                        // narrowed to int before it reaches onFailure.
                        int status = rsp == null ? -1 : (int) StatusCodeUtils.toStatusCode(rsp.status);
                        String message = rsp == null ? "response == null" : rsp.message;
                        SdkStatusUploader.this.onFailure(status, message);
                    }
                } catch (IOException e) {
                    Logger.i("{Location}", "SdkStatus: pare pb data to SDKStatusRsp fail, error: %s", e.getLocalizedMessage());
                    SdkStatusUploader.this.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int status, String error) {
                Logger.i("{Location}", "SdkStatus: upload sdk status, server doesn't response, format:Pb. code:%d, error:%s", status, error);
                SdkStatusUploader.this.onFailure(status, error);
            }
        });
    }

    private void onSuccess() {
        // Passes null because the upload returns no payload; logExchange still runs even when the
        // callback has been cleared.
        if (callback != null) callback.onSuccess(null);

        logExchange();
    }

    private void onFailure(int code, String message) {
        // The counter rises before the check, so failures 1, 2 and 3 each call send again; the
        // fourth reaches the callback with only that last attempt's code and message.
        retryCount++;
        if (retryCount <= 3) {
            Logger.i("{Location}", "SdkStatus: upload sdk status faild, start to retry %d count.", retryCount);
            // The retry runs straight from the response callback and calls send again, which
            // chooses the format again and, for protobuf, makes a new key.
            send();
        } else {
            if (callback != null) callback.onFailure(code, message);

            logExchange();
        }
    }

    @Override
    public void reset() {
        // Without a callback, later results are dropped, and with a zero count the instance can be
        // sent again with the full three retries.
        callback = null;
        retryCount = 0;
    }
}
