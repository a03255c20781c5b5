// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;

import java.util.List;

/**
 * A raw transport response with its converted body.
 */
public class SsResponse<T> {
    private final Response raw;
    private final T body;

    public SsResponse(Response raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public Response raw() {
        return raw;
    }

    public T body() {
        return body;
    }

    public int code() {
        return raw.getStatus();
    }

    public List<Header> headers() {
        return raw.getHeaders();
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }
}
