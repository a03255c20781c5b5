package com.bytedance.location.sdk.api;

import java.io.InputStream;
import java.util.Map;

/**
 * Reply of a protobuf request. The success method is deliberately not named onSuccess: the
 * requests call their own onSuccess from inside their anonymous PbCallback, which only reaches
 * the outer method while this interface has no member of that name.
 */
public interface PbCallback {

    /**
     * An HTTP 200 reply: its headers, names in lower case, and the body stream, unread.
     */
    void onResponse(Map<String, String> headers, InputStream body);

    void onFailure(int code, String error);
}
