/*
 * Sends a CacheReport to the report endpoint as encrypted JSON and decrypts the reply with the
 * halves of a fresh 32-character key. The JSON is encoded as UTF-8 bytes, passed through
 * TTEncryptUtils.encrypt, and posted with an encrypted, Base64 form of the key. The reply is
 * decrypted, parsed into BaseResponse, and on success the optional callback gets null. Every
 * failure ends quietly: the private onFailure does nothing, transport errors are ignored,
 * exceptions are only logged, and nothing is retried.
 */
package com.bytedance.location.sdk.data.net;

import android.util.Base64;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.location.sdk.api.ResponseCallback;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.data.net.entity.CacheReport;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public class ReportRequest extends BaseNetRequest {

    private CacheReport wrapper;
    private ResultCallback<BaseResponse> callback;
    private int timeout;

    /**
     * The constructor to use when the caller wants to hear about a successful upload.
     */
    public ReportRequest(CacheReport wrapper, int timeout, ResultCallback<BaseResponse> callback) {
        this.callback = callback;
        this.wrapper = wrapper;
        this.timeout = timeout;
    }

    /**
     * Leaves the callback null, so a successful upload is not reported to anyone.
     */
    public ReportRequest(CacheReport wrapper, int timeout) {
        this.wrapper = wrapper;
        this.timeout = timeout;
    }

    @Override
    public void send() {
        final String url = getReportUrl();
        try {
            String json = JsonUtils.toJson(wrapper, CacheReport.class);
            // Encodes the text as explicit UTF-8; the checked encoding exception is caught below.
            byte[] bytes = json.getBytes("utf-8");
            // JSON 加密
            byte[] encryptBytes = TTEncryptUtils.encrypt(bytes, bytes.length);
            final String aesKey = KeyGenerator.generateKey(32);
            postPayload(url, aesKey, encryptBytes);

        } catch (Exception e) {
            // Errors while building or posting are only logged; no callback is notified.
            Logger.e(logTag, "Report:upload report data error");
        }
    }

    private void postPayload(String url, final String aesKey, byte[] bytes) {
        byte[] key = aesKey.getBytes();
        byte[] keyBytes = TTEncryptUtils.encrypt(key, key.length);
        final String encodeKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
        HttpRequestHelper.postJsonBytes(url, encodeKey, bytes, timeout, new ResponseCallback() {
            @Override
            public void onResponse(Map<String, String> headers, InputStream inputStream) {
                Logger.i(logTag, "Report: upload report data, receive server response, format:Json.");
                if (null == headers) {
                    // A missing header map ends the handler without even calling onFailure.
                    return;
                }
                String encrypting = headers.get("content-encrypting");
                if (null == encrypting || !encrypting.equalsIgnoreCase("ACADD")) {
                    ReportRequest.this.onFailure(-1, "service response data header Content-Encrypting isn't ACADD.");
                    return;
                }
                try {
                    byte[] bytes = BaseNetRequest.readStream(inputStream);
                    String encryptKey = aesKey.substring(0, 16);
                    String encryptIv = aesKey.substring(16);
                    byte[] decryptBytes = AesCipher.decrypt(bytes, encryptKey, encryptIv);
                    // Decodes with the platform default charset, while the request was encoded as
                    // UTF-8 explicitly.
                    String jsonString = new String(decryptBytes);
                    // Parsing through JSONObject requires the text to be a JSON object; anything
                    // else throws and ends in the catch below.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    BaseResponse response = JsonUtils.fromJson(jsonObject.toString(), BaseResponse.class);
                    if (null != response && response.isSuccess()) {
                        onSuccess();
                    } else {
                        // The raw status is passed on without the StatusCodeUtils mapping used by
                        // the protobuf requests.
                        int code = (null == response ? -1 : response.status);
                        String error = (null == response ? "response == null" : response.message);
                        ReportRequest.this.onFailure(code, error);
                    }
                } catch (Exception e) {
                    Logger.i(logTag, "Report: parse report data to CommonResponse fail, error: %s", e.getLocalizedMessage());
                }
            }

            // Transport failures are dropped entirely, with no log and no callback.
            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * Success carries no payload, and logExchange is not called here, so nothing is printed for
     * reports.
     */
    private void onSuccess() {
        if (null != callback) {
            callback.onSuccess(null);
        }
    }

    private void onFailure(int code, String error) {
        // 上报失败时不做处理
    }

    @Override
    public void reset() {
        // Only the callback is cleared, because this request keeps no retry state.
        this.callback = null;
    }
}
