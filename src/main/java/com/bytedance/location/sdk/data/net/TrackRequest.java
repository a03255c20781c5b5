/*
 * Uploads a PositionTraceRequest to the device-loc-track endpoint, as JSON when HttpRequestHelper
 * reports a custom client and otherwise as an encrypted protobuf. On the protobuf path each
 * attempt makes a new 32-character key; an encrypted, Base64 form travels with the body, and its
 * first and second halves decrypt the reply as AES key and IV. Every outcome passes through the
 * private onSuccess or onFailure. onFailure re-runs send until the count passes maxRetries, and
 * only then does the callback hear of the failure. Success carries no data: the callback gets
 * null.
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
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackReq;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackRsp;
import com.bytedance.location.sdk.module.model.PositionTraceRequest;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;
import com.bytedance.location.sdk.module.util.StatusCodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class TrackRequest extends BaseNetRequest {

    /**
     * Grows with every failure and is cleared only by reset, so it spans every re-send of this
     * instance.
     */
    private int retryCount;
    /**
     * The initial 1 is always replaced, because the only constructor sets the timeout.
     */
    private int timeout = 1;
    private PositionTraceRequest param;
    /**
     * Raw type; it only ever receives null on success.
     */
    private ResultCallback callback;

    public TrackRequest(PositionTraceRequest param, int timeout, ResultCallback callback) {
        this.param = param;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void send() {
        // Read again on each attempt, so each retry uses the current base URL.
        final String url = getTrackUrl();
        if (HttpRequestHelper.isCustomClientSupported()) {
            String json = JsonUtils.toJson(param, PositionTraceRequest.class);
            // No bodies are stored on this path, so logExchange prints both bodies as empty.
            postJson(url, json);
        } else {
            RequestConverter converter = new RequestConverter();
            DeviceLocTrackReq req = converter.toDeviceLocTrackReq(param);
            // The JSON of the model is logged, while the encoded protobuf is what is sent.
            putParam(postBodyKey, JsonUtils.toJson(param, PositionTraceRequest.class));
            // PB 加密并掺杂报文格式
            byte[] bytes = DeviceLocTrackReq.ADAPTER.encode(req);
            bytes = TTEncryptUtils.encrypt(bytes, bytes.length);
            // Each attempt, including retries, gets its own key, and the reply handler captures it
            // to decrypt that attempt's response.
            final String aesKey = KeyGenerator.generateKey(32);
            postPb(url, aesKey, bytes);
        }
    }

    private void postJson(final String url, String json) {
        HttpRequestHelper.postJson(url, json, timeout, new JsonCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.i(logTag, "Track: upload position track, receive server response, format:Json.");
                // A reply that cannot be parsed comes back as null and becomes code -1, which
                // counts toward the retry limit.
                BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                if (null != response && response.isSuccess()) {
                    TrackRequest.this.onSuccess();
                } else {
                    int code = (null == response ? -1 : response.status);
                    String error = (null == response ? "response == null" : response.message);
                    TrackRequest.this.onFailure(code, error);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.i(logTag, "Track: upload position track, server doesn't response. format:Json, code:%d, error:%s", code, error);
                TrackRequest.this.onFailure(code, error);
            }
        });
    }

    private void postPb(String url, final String aesKey, byte[] content) {
        byte[] bytes = aesKey.getBytes();
        byte[] key = TTEncryptUtils.encrypt(bytes, bytes.length);
        // NO_WRAP keeps the encoded key free of line breaks before it goes to postProtobufBytes.
        final String encodeKey = Base64.encodeToString(key, Base64.NO_WRAP);
        HttpRequestHelper.postProtobufBytes(url, encodeKey, content, timeout, new PbCallback() {
            @Override
            public void onResponse(Map<String, String> headers, InputStream inputStream) {
                Logger.i(logTag, "Track: upload position track, receive server response, format:Pb.");
                // A missing header map counts as a failure and so triggers a retry.
                if (null == headers) {
                    TrackRequest.this.onFailure(-1, "service response headers == null");
                    return;
                }
                String encrypting = headers.get("content-encrypting");
                // The value must equal ACADD ignoring case; any other value or a missing one is a
                // failure with code -1.
                if (null == encrypting || !encrypting.equalsIgnoreCase("ACADD")) {
                    TrackRequest.this.onFailure(-1, "service resopnse data header Content-Encrypting isn't ACADD.");
                    return;
                }
                try {
                    byte[] bytes = BaseNetRequest.readStream(inputStream);
                    // Splits the key at index 16: the first 16 characters are the AES key and the
                    // rest is the IV.
                    String encryptKey = aesKey.substring(0, 16);
                    String encryptIv = aesKey.substring(16);
                    byte[] decryptBytes = AesCipher.decrypt(bytes, encryptKey, encryptIv);
                    DeviceLocTrackRsp response = DeviceLocTrackRsp.ADAPTER.decode(decryptBytes);
                    // Success requires status 2000 with message "OK".
                    if (null != response && isSuccess(response.status, response.message)) {
                        BaseResponse rsp = LocationConverter.convertDeviceLocTrackRsp(response);
                        // The converted response is stored before onSuccess, whose logExchange
                        // prints it and then clears the map.
                        putParam(responseBodyKey, JsonUtils.toJson(rsp, BaseResponse.class));
                        onSuccess();
                    } else {
                        // Non-success statuses are mapped with StatusCodeUtils.toErrorCode and
                        // cast to int.
                        int code = (null == response ? -1 : (int) StatusCodeUtils.toErrorCode(response.status));
                        String error = (null == response ? "response == null" : response.message);
                        TrackRequest.this.onFailure(code, error);
                    }
                } catch (IOException e) {
                    Logger.i(logTag, "Track: pare pb data to DeviceLocTrackRsp fail, error: %s", e.getLocalizedMessage());
                    // An IOException from reading the stream or decoding the protobuf becomes a
                    // failure with code -1, which counts toward the retry limit.
                    TrackRequest.this.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.i(logTag, "Track: upload position track, server doesn't response, format:Pb. code:%d, error:%s", code, error);
                TrackRequest.this.onFailure(code, error);
            }
        });
    }

    /**
     * Passes null because a track upload returns no result, then logs and clears the exchange.
     */
    private void onSuccess() {
        if (null != callback) {
            callback.onSuccess(null);
        }
        logExchange();
    }

    /**
     * Trace with maxRetries 3: counts 1 to 3 call send again, and count 4 skips the retry,
     * notifies the callback with this attempt's code and error, and logs.
     */
    private void onFailure(int code, String error) {
        retryCount++;
        if (retryCount <= BaseNetRequest.maxRetries) {
            Logger.i(logTag, "Track: upload position track faild, start to retry %d count.", retryCount);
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
        // Drops the callback and zeroes the count, so a later send starts over with the full set
        // of retries.
        this.callback = null;
        retryCount = 0;
    }
}
