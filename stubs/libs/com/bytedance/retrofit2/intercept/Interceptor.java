// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

public interface Interceptor {
    SsResponse intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        /**
         * Hands the request to the next interceptor or the transport. A null request blocks the
         * call: it fails with an IOException.
         */
        SsResponse proceed(Request request) throws Exception;
    }
}
