/*
 * Asks the locate endpoint for a position, always as an encrypted protobuf, and delivers a
 * LocateResult to a typed callback without retrying. As in the other requests, a new 32-character
 * key is made per send; an encrypted, Base64 form goes with the body, and its halves decrypt the
 * reply as AES key and IV. Each outcome after the post is also passed to
 * LocationMonitor.byteLocationNetwork with a success flag and a distinct number for the branch
 * taken. Most failures that reach the response handler also send a ReportRequest with the code,
 * message and log id, but only while LocationSwitch is enabled.
 */
package com.bytedance.location.sdk.data.net;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.builder.LocationConverter;
import com.bytedance.location.sdk.data.net.builder.RequestConverter;
import com.bytedance.location.sdk.data.net.entity.CacheReport;
import com.bytedance.location.sdk.data.net.entity.ErrorInfo;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.data.net.entity.pb.LocateReq;
import com.bytedance.location.sdk.data.net.entity.pb.LocateRsp;
import com.bytedance.location.sdk.module.LocationSwitch;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;
import com.bytedance.location.sdk.module.util.StatusCodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class LocateRequest extends BaseNetRequest {

    private static final String tag = "{Location}";

    /**
     * Written with its full name because its simple name is the same as this class.
     */
    private com.bytedance.location.sdk.module.model.LocateRequest param;
    private ResultCallback<LocateResult> callback;
    /**
     * Holds the most recently created report; each reported failure replaces it.
     */
    private ReportRequest reportRequest;
    /**
     * Used for the locate post and also for any ReportRequest made on failure.
     */
    private int timeout;

    public LocateRequest(com.bytedance.location.sdk.module.model.LocateRequest param, int timeout, ResultCallback<LocateResult> callback) {
        this.param = param;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void send() {
        // Any exception while converting, encoding, encrypting or posting becomes a failure with
        // code -1; this path sends no report and makes no monitor call.
        try {
            final String url = getLocateUrl();
            Logger.v("LocationHttp", "request url -> " + url);
            RequestConverter converter = new RequestConverter();
            LocateReq req = converter.toLocateReq(param);
            // The post body is stored as the JSON form of the model, not as the protobuf bytes
            // that are sent.
            putParam(postBodyKey, JsonUtils.toJson(param, com.bytedance.location.sdk.module.model.LocateRequest.class));
            // PB 加密并掺杂报文格式
            byte[] bytes = LocateReq.ADAPTER.encode(req);
            bytes = TTEncryptUtils.encrypt(bytes, bytes.length);
            final String aesKey = KeyGenerator.generateKey(32);
            postPb(url, aesKey, bytes);

        } catch (Exception e) {
            e.printStackTrace();
            onFailure(-1, "请求参数数据转换错误");
        }
    }

    private void postPb(String url, final String aesKey, byte[] content) throws Exception {

        //加密 key
        byte[] bytes = aesKey.getBytes();
        // The AES key itself is encrypted and Base64-encoded with NO_WRAP, so the text handed to
        // postProtobufBytes is a single line.
        final String encodeKey = Base64.encodeToString(TTEncryptUtils.encrypt(bytes, bytes.length), Base64.NO_WRAP);
        //加密 key end

        Logger.d("LocationApiImpl:locate is request");
        HttpRequestHelper.postProtobufBytes(url, encodeKey, content, timeout, new PbCallback() {
            @Override
            public void onResponse(Map<String, String> headers, InputStream inputStream) {
                Logger.d("LocationApiImpl:locate is onResponse");
                if (null == headers) {
                    // There are no headers to read a log id from, so the report carries an empty
                    // one.
                    onFailureAndReport(-1, "service resopnse data header is null.", "");
                    LocationMonitor.byteLocationNetwork(false, 1);
                    return;
                }
                String encrypting = headers.get("content-encrypting");
                // The log id is read before the encoding check so that the failure report below
                // can include it; it is null when the header is absent.
                String logId = headers.get("x-tt-logid");
                if (null == encrypting || !encrypting.equalsIgnoreCase("ACADD")) {
                    onFailureAndReport(-1, "service resopnse data header Content-Encrypting isn't ACADD.", logId);
                    LocationMonitor.byteLocationNetwork(false, 2);
                    return;
                }
                try {
                    byte[] bytes = BaseNetRequest.readStream(inputStream);
                    // Characters 0–15 of the 32-character key are the AES key and characters 16–31
                    // are the IV.
                    String encryptKey = aesKey.substring(0, 16);
                    String encryptIv = aesKey.substring(16);
                    byte[] decryptBytes = AesCipher.decrypt(bytes, encryptKey, encryptIv);

                    LocateRsp rsp = LocateRsp.ADAPTER.decode(decryptBytes);
                    if (null != rsp && isSuccess(rsp.status, rsp.message)) {
                        // Only rsp.data is converted; the status and message were used only for
                        // the success check.
                        LocateResult locationEntity = LocationConverter.fromGeoLocation(rsp.data);
                        putParam(responseBodyKey, JsonUtils.toJson(locationEntity, LocateResult.class));
                        Logger.d("LocationApiImpl:locate is notifySuccess");
                        // The callback runs before the monitor call, so the monitor still records
                        // success even after a callback that returns normally.
                        onSuccess(locationEntity);
                        LocationMonitor.byteLocationNetwork(true, 0);
                    } else {
                        // Status codes are mapped through StatusCodeUtils.toErrorCode; a null
                        // response uses -1.
                        int code = (null == rsp ? -1 : (int) StatusCodeUtils.toErrorCode(rsp.status));
                        String error = (null == rsp ? "response == null" : rsp.message);
                        Logger.d("LocationApiImpl:locate is notifyFailed");
                        onFailureAndReport(code, error, logId);
                        LocationMonitor.byteLocationNetwork(false, 3);
                    }
                } catch (IOException e) {
                    Logger.d("LocationApiImpl:locate is IOException");
                    Logger.i(tag, "Locate: pare pb data to LocationEntity fail, error: %s", e.getLocalizedMessage());
                    onFailureAndReport(-1, "pare pb data to LocationEntity fail, error: " + e.getLocalizedMessage(), logId);
                    LocationMonitor.byteLocationNetwork(false, 4);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.d("LocationApiImpl:locate is onFailed");
                Logger.i(tag, "Locate: request location, service doesn't response, format:Pb. code:%d, error:%s", code, error);
                if (!TextUtils.isEmpty(error)) {
                    // The error is split on commas, for example "timeout,abc" gives message
                    // "timeout" and log id "abc", and any further fields are ignored. An error
                    // with no comma, or an empty one, reaches the callback only and sends no
                    // report.
                    String[] errorStr = error.split(",");
                    if (errorStr.length >= 2) {
                        onFailureAndReport(code, errorStr[0], errorStr[1]);
                        LocationMonitor.byteLocationNetwork(false, 5);
                    } else {
                        LocateRequest.this.onFailure(code, error);
                        LocationMonitor.byteLocationNetwork(false, 5);
                    }
                } else {
                    LocateRequest.this.onFailure(code, error);
                    LocationMonitor.byteLocationNetwork(false, 5);
                }
            }
        });
    }

    private void onSuccess(LocateResult locationEntity) {
        if (null != callback) {
            callback.onSuccess(locationEntity);
        }
        logExchange();
    }

    /**
     * The callback is notified first and the report is sent second, so the report still goes out
     * after reset has cleared the callback.
     */
    private void onFailureAndReport(int code, String error, String logId) {
        onFailure(code, error);
        reportFailure(code, error, logId);
    }

    private void reportFailure(int code, String error, String logId) {
        // When the switch is off, the failure reaches the callback only.
        if (LocationSwitch.isEnabled()) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.code = code;
            errorInfo.errMsg = error;
            errorInfo.logId = logId;
            CacheReport wrapper = new CacheReport();
            wrapper.errorInfo = errorInfo;
            // Built without a callback, so this request never learns how the report turns out.
            reportRequest = new ReportRequest(wrapper, timeout);
            reportRequest.send();
        }
    }

    /**
     * There is no retry here: each failure goes straight to the callback and then to logExchange.
     */
    private void onFailure(int code, String error) {
        if (null != callback) {
            callback.onFailure(code, error);
        }
        logExchange();
    }

    @Override
    public void reset() {
        // Only the callback is dropped; a request already in flight still runs its monitor calls
        // and any report.
        this.callback = null;
    }
}
