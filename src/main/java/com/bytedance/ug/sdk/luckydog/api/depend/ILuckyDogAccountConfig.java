/*
 * Host account adapter: login state, user id, and starting a login that reports through
 * ILoginCallback.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckydog.api.callback.ILoginCallback;

public interface ILuckyDogAccountConfig {
    boolean isLogin();

    void login(Activity activity, String platform, String enterFrom, ILoginCallback callback);

    String getUserId();
}
