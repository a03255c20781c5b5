/*
 * Result of a shake upload: success, or failure with a code and message.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

public interface ILocationCallback {
    void onSuccess();

    void onFail(String code, String msg);
}
