/*
 * Result of a host login: success, or failure with an error code and message.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

public interface ILoginCallback {
    void loginSuccess();

    void loginFailed(int errCode, String errMsg);
}
