// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2;

/**
 * One request, run synchronously through the interceptors and the transport.
 */
public interface Call<T> {
    SsResponse<T> execute() throws Exception;
}
