package com.bytedance.ug.sdk.luckydog.tokenunion.api;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class TokenUnionApi {

    private static final String TAG = "TokenUnionApi";
    private static final String IMPL_CLASS = "com.bytedance.ug.sdk.luckydog.tokenunion.keep.TokenUnionImpl";

    private static final AtomicBoolean sPluginReady = new AtomicBoolean(false);

    /**
     * Loads TokenUnionImpl and puts it in front of the network client's requests. Only the first
     * successful call registers it; a failed load is retried on the next call.
     */
    public static void setPluginReady() {
        if (!sPluginReady.compareAndSet(false, true)) {
            return;
        }
        try {
            final ITokenUnionSDKApi impl = (ITokenUnionSDKApi) Class.forName(IMPL_CLASS).newInstance();
            RetrofitUtils.addInterceptor(new Interceptor() {
                @Override
                public SsResponse intercept(Chain chain) throws Exception {
                    return impl.intercept(chain);
                }
            });
            TokenUnionLog.info(TAG, "setPluginReady() TokenUnionImpl registered");
        } catch (Throwable t) {
            sPluginReady.set(false);
            TokenUnionLog.error(TAG, "setPluginReady() failed: " + t);
        }
    }
}
