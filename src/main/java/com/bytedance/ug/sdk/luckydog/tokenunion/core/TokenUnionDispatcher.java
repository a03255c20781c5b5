/*
 * Central dispatcher of token union: settings updates arrive in onConfigUpdate, which notifies the
 * registered callbacks and may apply for the act token, while account events post an act-id
 * refresh through the host executor. Both requests go through post, which also passes any
 * act_common in a reply to TokenUnionManager. A successful token is stored in CommonParamsManager,
 * written Base64-encoded to DataUnionStorage for other apps, and announced to the callbacks.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionCodec;
import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionStorage;
import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.ITokenUnionCallback;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.CommonParamsManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.TokenUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.NetworkUtil;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenDataHelper;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUrlUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分发 settings 状态、通参与 token 的回调，并执行申请 token / 刷新 actId
 */
public class TokenUnionDispatcher {

    private static final String TAG = "TokenUnionDispatcher";

    private static final TokenUnionDispatcher sInstance = new TokenUnionDispatcher();

    private final List<ITokenUnionCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Set while an application is under way or has succeeded; cleared again when it fails.
     */
    private final AtomicBoolean tokenApplied = new AtomicBoolean(false);
    /**
     * Last enable_refresh_act_id from the settings; read later on the host executor, hence
     * volatile.
     */
    private volatile boolean enableRefreshActId;

    public static TokenUnionDispatcher getInstance() {
        return sInstance;
    }

    public void registerCallback(ITokenUnionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * The token is applied for once per process while enable_apply_token is on; a failed
     * request is tried again on the next settings update.
     */
    public void onConfigUpdate(boolean enableApplyToken, JSONObject updateConfig) {
        // Set before the callbacks run, so a refresh queued afterwards sees the new flag; a null
        // updateConfig turns refreshing off.
        enableRefreshActId = updateConfig != null && updateConfig.optBoolean("enable_refresh_act_id", false);
        for (ITokenUnionCallback callback : callbacks) {
            callback.onSettingsStatusCallback(enableApplyToken, updateConfig);
        }
        // compareAndSet lets only one caller start an application, and applyToken runs on the
        // calling thread. Example: the request fails, the flag is reset, and the next update with
        // the flag on tries again; after a success later updates skip it.
        if (enableApplyToken && tokenApplied.compareAndSet(false, true)) {
            if (!applyToken()) {
                tokenApplied.set(false);
            }
        }
    }

    public void onAccountRefresh(final boolean isLogin) {
        TokenUnionConfig.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (enableRefreshActId) {
                    Map<String, String> params = new HashMap<>();
                    // The login flag is resolved by TokenDataHelper and sent as the string 1 or 0.
                    params.put("is_login", TokenDataHelper.resolveLoginFlag(isLogin) ? "1" : "0");
                    post(TokenUrlUtils.REFRESH_ACT_ID_PATH, params);
                }
            }
        });
    }

    public void onAccountBind() {
        onAccountRefresh(true);
    }

    public void onCommonParamsFirstSuccess() {
        for (ITokenUnionCallback callback : callbacks) {
            callback.onCommonPramsFirstSuccess();
        }
    }

    public void onUpdateCommonParams() {
        for (ITokenUnionCallback callback : callbacks) {
            callback.onUpdateCommonPrams();
        }
    }

    private boolean applyToken() {
        Map<String, String> params = new HashMap<>();
        AppHost host = TokenUnionConfig.getInstance().getHost();
        // device_info is sent only when the host is set and gives non-empty text.
        if (host != null && !TextUtils.isEmpty(host.getDeviceInfo())) {
            params.put("device_info", host.getDeviceInfo());
        }
        JSONObject data = post(TokenUrlUtils.APPLY_TOKEN_PATH, params);
        // A failed post gives null and a reply without act_token gives an empty string; both count
        // as failure.
        String token = data == null ? "" : data.optString(TokenUrlUtils.ACT_TOKEN_KEY, "");
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Computed before setToken overwrites the stored value, so isFirst is true only when no
        // token was stored before.
        boolean isFirst = TextUtils.isEmpty(CommonParamsManager.getInstance().getToken());
        CommonParamsManager.getInstance().setToken(token);
        // 供其他 app 通过 DataUnionProvider / DataUnionActivity 读取
        TokenConfig tokenConfig = TokenUnionConfig.getInstance().getTokenConfig();
        Context context = DataUnionManager.getInstance().getContext();
        // The encoded token is published only when a context and a valid key from the passport
        // config are present; the token still counts as applied otherwise.
        if (context != null && tokenConfig != null && !TextUtils.isEmpty(tokenConfig.getValidKey())) {
            DataUnionStorage.putValue(context, tokenConfig.getValidKey(), DataUnionCodec.encode(token.getBytes()));
        }
        TokenUnionLog.info(TAG, "applyToken() success, isFirst = " + isFirst);
        for (ITokenUnionCallback callback : callbacks) {
            callback.onTokenSuccess(isFirst);
        }
        return true;
    }

    /**
     * Posts to the token server; an act_common in the reply is kept. Returns the reply's data
     * when err_no is 0, else null.
     */
    private JSONObject post(String path, Map<String, String> params) {
        try {
            // act_common is handled before the err_no check, so it is kept even from a failed
            // reply.
            String body = NetworkUtil.doPost(path, params);
            JSONObject json = new JSONObject(body);
            JSONObject actCommon = json.optJSONObject("act_common");
            if (actCommon != null) {
                TokenUnionManager.getInstance().handleActCommon(actCommon);
            }
            // A missing err_no reads as -1 and counts as failure. Example: {"err_no":0} without
            // data returns an empty object, which applyToken then treats as having no token.
            if (json.optInt(TokenUrlUtils.ERR_NO_KEY, -1) != 0) {
                TokenUnionLog.warn(TAG, "post() " + path + " failed: " + body);
                return null;
            }
            JSONObject data = json.optJSONObject(TokenUrlUtils.DATA_KEY);
            return data == null ? new JSONObject() : data;
        } catch (Throwable t) {
            TokenUnionLog.error(TAG, "post() " + path + " " + t);
            return null;
        }
    }
}
