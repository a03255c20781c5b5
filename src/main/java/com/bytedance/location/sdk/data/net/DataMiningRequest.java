/*
 * Uploads a DeviceDataRequest to the device-data endpoint, as plain JSON when HttpRequestHelper
 * reports a custom client and otherwise as an encrypted protobuf. On the protobuf path a new
 * 32-character key is made for each attempt; an encrypted, Base64 form of it goes with the body,
 * and its two halves are used as AES key and IV to decrypt the reply. Both paths end in the
 * private onSuccess or onFailure. onFailure counts failures and calls send again until maxRetries
 * is passed, and only then tells the callback. reset clears the callback and the count so that the
 * instance can be reused.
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
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningReq;
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningRsp;
import com.bytedance.location.sdk.module.model.DeviceDataRequest;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;
import com.bytedance.location.sdk.module.util.StatusCodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class DataMiningRequest extends BaseNetRequest {

    /**
     * Counts failures across all re-sends of this instance; only reset sets it back to zero.
     */
    private int retryCount;
    private DeviceDataRequest param;
    private ResultCallback callback;
    /**
     * Passed unchanged to HttpRequestHelper on every attempt.
     */
    private int timeout;

    public DataMiningRequest(DeviceDataRequest param, int timeout, ResultCallback callback) {
        this.param = param;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void send() {
        // The URL is read again on each attempt, including retries.
        final String url = getDeviceDataUrl();
        if (HttpRequestHelper.isCustomClientSupported()) {
            String json = JsonUtils.toJson(param, DeviceDataRequest.class);
            // This path never calls putParam, so logExchange prints the "empty" markers for both
            // bodies of a JSON exchange.
            postJson(url, json);
        } else {
            RequestConverter converter = new RequestConverter();
            DataMiningReq req = converter.toDataMiningReq(param);
            // The logged body is the JSON form of param, not the encoded protobuf that is actually
            // sent.
            putParam(postBodyKey, JsonUtils.toJson(param, DeviceDataRequest.class));
            // PB 加密并掺杂报文格式
            byte[] bytes = DataMiningReq.ADAPTER.encode(req);
            bytes = TTEncryptUtils.encrypt(bytes, bytes.length);
            // A fresh key is made on every call to send, so each retry decrypts its reply with its
            // own key.
            final String aesKey = KeyGenerator.generateKey(32);
            // The key goes along so the response handler can decrypt the reply with the same key.
            postPb(url, aesKey, bytes);
        }
    }

    private void postJson(final String url, String json) {
        HttpRequestHelper.postJson(url, json, timeout, new JsonCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.i(logTag, "DataMining: upload device data, receive server response, format:Json.");
                // A null parse result is mapped below to code -1 with the message "response ==
                // null".
                BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                if (null != response && response.isSuccess()) {
                    DataMiningRequest.this.onSuccess(response);
                } else {
                    int code = (null == response ? -1 : response.status);
                    String error = (null == response ? "response == null" : response.message);
                    DataMiningRequest.this.onFailure(code, error);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.i(logTag, "DataMining: upload device data, server doesn't response, format:Json. code:%d, error:%s", code, error);
                DataMiningRequest.this.onFailure(code, error);
            }
        });
    }

    private void postPb(String url, final String aesKey, byte[] content) {
        byte[] bytes = aesKey.getBytes();
        byte[] key = TTEncryptUtils.encrypt(bytes, bytes.length);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks in the value handed to
        // the helper.
        final String encodeKey = Base64.encodeToString(key, Base64.NO_WRAP);
        HttpRequestHelper.postProtobufBytes(url, encodeKey, content, timeout, new PbCallback() {
            @Override
            public void onResponse(Map<String, String> headers, InputStream inputStream) {
                Logger.i(logTag, "DataMining: upload device data, receive server response, format:Pb.");
                // A missing header map counts as a failure, so it also uses up one retry.
                if (null == headers) {
                    DataMiningRequest.this.onFailure(-1, "service response headers == null");
                    return;
                }
                String encrypting = headers.get("content-encrypting");
                // The header is looked up by its lowercase name and its value is compared
                // case-insensitively, so "acadd" also passes.
                if (null == encrypting || !encrypting.equalsIgnoreCase("ACADD")) {
                    DataMiningRequest.this.onFailure(-1, "service resopnse data header Content-Encrypting isn't ACADD.");
                    return;
                }
                try {
                    byte[] bytes = BaseNetRequest.readStream(inputStream);
                    // This split expects the 32-character key that was requested: characters 0–15
                    // become the AES key and 16–31 the IV. A key shorter than 16 characters would
                    // throw.
                    String encryptKey = aesKey.substring(0, 16);
                    String encryptIv = aesKey.substring(16);
                    byte[] decryptBytes = AesCipher.decrypt(bytes, encryptKey, encryptIv);
                    DataMiningRsp response = DataMiningRsp.ADAPTER.decode(decryptBytes);
                    // Success needs status 2000 together with message "OK", as checked by
                    // isSuccess.
                    if (null != response && isSuccess(response.status, response.message)) {
                        BaseResponse baseResponse = LocationConverter.convertDataMiningRsp(response);
                        // The response is stored before onSuccess because onSuccess ends with
                        // logExchange, which reads and then clears the map.
                        putParam(responseBodyKey, JsonUtils.toJson(baseResponse, BaseResponse.class));
                        onSuccess(baseResponse);
                    } else {
                        // A server status is mapped through StatusCodeUtils.toErrorCode and
                        // narrowed to int before it is passed on.
                        int code = (null == response ? -1 : (int) StatusCodeUtils.toErrorCode(response.status));
                        String error = (null == response ? "response == null" : response.message);
                        DataMiningRequest.this.onFailure(code, error);
                    }
                } catch (IOException e) {
                    Logger.i(logTag, "DataMining: pare pb data to DataMiningRsp fail, error: %s", e.getLocalizedMessage());
                    DataMiningRequest.this.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.i(logTag, "DataMining: upload device data, server doesn't response, format:Pb. code:%d, error:%s", code, error);
                DataMiningRequest.this.onFailure(code, error);
            }
        });
    }

    /**
     * Notifies the callback, if one is still set, and then logs and clears the exchange.
     */
    private void onSuccess(BaseResponse response) {
        if (null != callback) {
            callback.onSuccess(response);
        }
        logExchange();
    }

    /**
     * Trace: failures 1, 2 and 3 log and call send again; failure 4 gives 4 > 3, so the callback
     * gets the last code and error and the exchange is logged.
     */
    private void onFailure(int code, String error) {
        retryCount++;
        if (retryCount <= BaseNetRequest.maxRetries) {
            Logger.i(logTag, "DataMining: upload device data faild, start to retry %d count.", retryCount);
            send();
        } else {
            if (null != callback) {
                callback.onFailure(code, error);
            }
            logExchange();
        }
    }

    @Override
    public void reset() {
        // With the callback null, later outcomes are only logged; the zeroed count gives a later
        // send its full set of retries.
        this.callback = null;
        retryCount = 0;
    }
}
