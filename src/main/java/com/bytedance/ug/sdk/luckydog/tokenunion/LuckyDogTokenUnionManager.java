/*
 * Static facade that the LuckyDog SDK uses for token union. It hands reads of common parameters,
 * act hashes and URL checks to the token union managers and utilities. It passes settings,
 * callbacks and account events on to TokenUnionConfig and TokenUnionDispatcher, and copies the
 * stored token to the clipboard.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.ITokenUnionCallback;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.core.TokenUnionDispatcher;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.CommonParamsManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.NetworkManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.NetworkUtil;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenCheckUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * LuckyDog SDK 访问 token union 的入口
 */
public class LuckyDogTokenUnionManager {

    private static final String TAG = "LuckyDogTokenUnionManager";

    public static Map<String, String> getAllData() {
        return NetworkManager.getCommonParams();
    }

    public static String getActHash(String activityId) {
        return CommonParamsManager.getInstance().getActHash(activityId);
    }

    /**
     * Same value as getActHash: the act hash of the activity, or an empty string when it is
     * unknown.
     */
    public static String getUnionToken(String activityId) {
        return getActHash(activityId);
    }

    public static boolean isInterceptUrl(String url) {
        return NetworkUtil.checkUrlNeedIntercept(url);
    }

    public static void addUnionParams(Map<String, String> params) {
        NetworkManager.tryPutCommonParams(params);
    }

    /**
     * The config is updated before TokenCheckUtils sees the same settings object.
     */
    public static void updateSettings(JSONObject settings) {
        TokenUnionConfig.getInstance().updateSettings(settings);
        TokenCheckUtils.refreshTokenConfig(settings);
    }

    public static void registerCallback(ITokenUnionCallback callback) {
        TokenUnionDispatcher.getInstance().registerCallback(callback);
    }

    /**
     * Work is queued on the host executor; a refresh request is posted only when the latest
     * settings enabled enable_refresh_act_id.
     */
    public static void handleAccountRefresh(boolean isLogin) {
        TokenUnionDispatcher.getInstance().onAccountRefresh(isLogin);
    }

    public static void handleAccountBind() {
        TokenUnionDispatcher.getInstance().onAccountBind();
    }

    public static void syncTokenToClipboard() {
        String token = CommonParamsManager.getInstance().getToken();
        AppHost host = TokenUnionConfig.getInstance().getHost();
        // Does nothing until the host is configured or while no token is stored; the text is
        // labelled luckydog.
        if (host != null && !TextUtils.isEmpty(token)) {
            host.setClipBoardText(token, "luckydog", true);
        }
    }

    public static void syncToClipboard() {
        syncTokenToClipboard();
    }
}
