/*
 * Fetches report settings as an encrypted protobuf and hands them to the callback as a
 * ReportConfig. Each send makes a new 32-character key and sends it encrypted and Base64-encoded
 * with a GET request. The two 16-character halves of that key then decrypt the response body,
 * which must carry an ACADD content-encrypting header. A SettingsRsp that passes isSuccess is
 * converted by LocationConverter. Every failure goes through onFailure, which sends again up to
 * three times before it reports the last error.
 */
package com.bytedance.location.sdk.data.net;

import android.util.Base64;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.json.JsonUtils;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.builder.LocationConverter;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.data.net.entity.pb.SettingsRsp;
import com.bytedance.location.sdk.module.util.AesCipher;
import com.bytedance.location.sdk.module.util.KeyGenerator;
import com.bytedance.location.sdk.module.util.StatusCodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SettingsFetcher extends BaseNetRequest {

    private ResultCallback<ReportConfig> callback;
    /**
     * Counts failed attempts; the fourth failure ends the retries.
     */
    private int retryCount;
    private int timeout;

    public SettingsFetcher(ResultCallback<ReportConfig> callback, int timeout) {
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void send() {
        // A new key for each attempt, so a retry never reuses the key of the request before it.
        String key = KeyGenerator.randomString(32);
        fetchPb(getSettingsUrl(), key);
    }

    private void fetchPb(String url, final String key) {
        byte[] encryptedKey = TTEncryptUtils.encrypt(key.getBytes(), key.getBytes().length);
        HttpRequestHelper.getProtobuf(url, Base64.encodeToString(encryptedKey, Base64.NO_WRAP), timeout, new PbCallback() {
            @Override
            public void onResponse(Map<String, String> header, InputStream inputStream) {
                Logger.i("{Location}", "Setting: request setting, receive server response, format:Pb.");
                // With a null header the method returns at once, with no callback and no retry.
                if (header == null) {
                    return;
                }

                String contentEncrypting = header.get("content-encrypting");

                // Only ACADD, compared without regard to case, is accepted; a missing or different
                // value counts as a failed attempt.
                if (contentEncrypting == null || !contentEncrypting.equalsIgnoreCase("ACADD")) {
                    SettingsFetcher.this.onFailure(-1, "service resopnse data header Content-Encrypting isn't ACADD.");
                    return;
                }

                try {
                    // The first 16 characters of the key are the first decrypt argument and the
                    // last 16 the second.
                    byte[] responseBuff = AesCipher.decrypt(BaseNetRequest.readStream(inputStream), key.substring(0, 16), key.substring(16));
                    SettingsRsp rsp = SettingsRsp.ADAPTER.decode(responseBuff);
                    if (rsp != null && isSuccess(rsp.status, rsp.message)) {
                        // Only rsp.data is converted; its JSON form is stored under response_body
                        // before the callback gets the config.
                        ReportConfig report = new LocationConverter().convertSettings(rsp.data);
                        putParam("response_body", JsonUtils.toJson(report, ReportConfig.class));
                        onSuccess(report);
                    } else {
                        // A null rsp becomes status -1; otherwise the protobuf status is mapped
                        // and cast to int.
                        int status = rsp == null ? -1 : (int) StatusCodeUtils.toStatusCode(rsp.status);
                        String message = rsp == null ? "response == null" : rsp.message;
                        SettingsFetcher.this.onFailure(status, message);
                    }
                } catch (IOException e) {
                    Logger.i("{Location}", "Setting: pare pb data to SettingsRsp fail, error: %s", e.getLocalizedMessage());
                    SettingsFetcher.this.onFailure(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int status, String error) {
                Logger.i("{Location}", "Setting: request setting, service doesn't response, format:Pb. code:%d, error:%s", status, error);
                SettingsFetcher.this.onFailure(status, error);
            }
        });
    }

    private void onSuccess(ReportConfig report) {
        if (callback != null) callback.onSuccess(report);

        logExchange();
    }

    private void onFailure(int code, String message) {
        // Incrementing first means attempts 1 to 3 fail into a resend; the fourth failure is
        // passed to the callback.
        retryCount++;
        if (retryCount <= 3) {
            Logger.i("{Location}", "Setting: fetch setting faild, start to retry %d count.", retryCount);
            send();
        } else {
            if (callback != null) callback.onFailure(code, message);

            logExchange();
        }
    }

    @Override
    public void reset() {
        // Only the callback is cleared: retryCount keeps its value, and logExchange still runs on
        // the next outcome.
        callback = null;
    }
}
