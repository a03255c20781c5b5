package com.bytedance.location.sdk.api;

import java.io.InputStream;
import java.util.Map;

/**
 * Reply of an encrypted JSON upload, as PbCallback: headers with lower-case names and the body
 * stream.
 */
public interface ResponseCallback {

    void onResponse(Map<String, String> headers, InputStream body);

    void onFailure(int code, String error);
}
