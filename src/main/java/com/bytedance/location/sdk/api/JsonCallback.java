package com.bytedance.location.sdk.api;

/**
 * Reply of a plain JSON request: the body as text.
 */
public interface JsonCallback {

    void onSuccess(String body);

    void onFailure(int code, String error);
}
