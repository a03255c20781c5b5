// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2.client;

import java.io.IOException;

/**
 * The transport at the end of the interceptor chain.
 */
public interface Client {
    Response execute(Request request) throws IOException;
}
