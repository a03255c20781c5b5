/*
 * Stamps time-sync requests with the client's wall clock and passes the server's timestamp back to
 * TimeManager; other requests go through unchanged. The elapsed-realtime reading is taken just
 * before the call, so TimeManager receives it together with the server time. The same response
 * also refreshes the stored environment value that CookieInterceptor sends as X-Bdn-Env.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import android.os.SystemClock;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogLocalStorage;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;

import java.util.ArrayList;
import java.util.List;

public class TimeInterceptor implements Interceptor {
    private final static String TAG = "LuckyDogTimeInterceptor";

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        if(request == null){
            return chain.proceed(null);
        }
        String path = request.getPath();
        if (RequestPathUtils.isTimeSyncPath(path)) {
            // elapsedRealtime is monotonic, so changes to the wall clock do not affect it.
            long sysTimeMsBefore = SystemClock.elapsedRealtime();
            List<Header> headers = addTimestampHeader(request);
            SsResponse response = chain.proceed(request.newBuilder().headers(headers).build());
            recordResponseTime(response, sysTimeMsBefore);
            return response;
        }
        return chain.proceed(request);
    }

    /**
     * Copies the existing headers and appends the timestamp, so an existing header with the same
     * name is kept, not replaced.
     */
    private List<Header> addTimestampHeader(Request request) {
        List<Header> headers = new ArrayList<>();
        if (request.getHeaders() != null) {
            headers.addAll(request.getHeaders());
        }
        headers.add(new Header("X-Bdn-Client-Timestamp", String.valueOf(System.currentTimeMillis())));
        return headers;

    }

    private void recordResponseTime(SsResponse response, long sysTimeMsBefore) {
        try {
            List<Header> headers = response.headers();
            if (headers == null) return;
            // If the response has no timestamp header, 0 is passed to updateServerTime.
            long timestampSec = 0;
            for (Header header : headers) {
                if (header == null) continue;
                String headName = header.getName();
                if ("X-Bdn-Timestamp".equalsIgnoreCase(headName)) {
                    timestampSec = Long.parseLong(header.getValue());
                } else if ("X-Bdn-Env".equalsIgnoreCase(headName)) {
                    LuckyDogLocalStorage.setBdnEnv(header.getValue());
                }
            }
            TimeManager.getInstance().updateServerTime(timestampSec, sysTimeMsBefore);
        } catch (Throwable e) {
            if (LuckyDogLogger.isDebugEnabled()) {
                LuckyDogLogger.error(TAG, "time manager:" + e.getLocalizedMessage());
            }
        }
    }
}
