/*
 * Acts as a network interceptor. When interception is enabled and the request qualifies, it adds
 * common parameters to the URL, sends the request and reads a successful response body as a
 * string. It then picks out the body's act_common JSON object and hands it to the token union
 * manager. Requests that do not qualify pass through unchanged, and the response from the chain is
 * returned as received.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.keep;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.ITokenUnionSDKApi;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.TokenUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.NetworkManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.NetworkUtil;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;

import org.json.JSONObject;

public class TokenUnionImpl implements ITokenUnionSDKApi {


    private static final String TAG = "TokenUnionImpl";


    public SsResponse intercept(Interceptor.Chain chain) throws Exception {
        Request oldRequest = chain.request();

        // A null request is forwarded as is instead of being inspected.
        if (oldRequest == null) {
            return chain.proceed(oldRequest);
        }

        // check是否开启了拦截请求
        if (!TokenUnionConfig.getInstance().isInterceptEnabled()) {
            return chain.proceed(oldRequest);
        }

        // check是否可以拦截这个请求
        if (!NetworkUtil.checkNeedIntercept(oldRequest)) {
            return chain.proceed(oldRequest);
        }

        // 加上公参
        String url = NetworkManager.appendCommonParams(oldRequest.getUrl());
        TokenUnionLog.info(TAG, "intercept() called； " +
                "拦截成功；添加公参后url = " + url);
        // The request is rebuilt with the parameter-bearing URL, and this rebuilt request is the
        // one sent down the chain and used in the log messages below.
        Request request = oldRequest.newBuilder()
                .url(url)
                .build();

        SsResponse ssResponse = chain.proceed(request);
        // bodyStr stays empty when the response is missing or unsuccessful, when the body is not a
        // byte array, or when conversion throws; handleResponse then returns at once.
        String bodyStr = "";
        if (ssResponse != null && ssResponse.raw() != null && ssResponse.isSuccessful()) {
            try {

                TypedInput body = ssResponse.raw().getBody();

                if (body instanceof TypedByteArray) {

                    TypedByteArray byteArray = (TypedByteArray) body;
                    if (byteArray != null) {
                        // The bytes are decoded with the platform default charset.
                        bodyStr = new String(((TypedByteArray) body).getBytes());
                    }

                } else {
                    TokenUnionLog.warn(TAG, "intercept() " +
                            "不是TypedByteArray类型，没发解析 " +
                            "name = " + (body == null ? "null" : body.getClass().getName()) +
                            " url = " + request.getPath());
                }
            } catch (Throwable t) {
                // Conversion failures are logged and swallowed, so the response still reaches the
                // caller.
                TokenUnionLog.warn(TAG, "intercept() " +
                        "body转化成string异常了: body类型为：" +
                        (ssResponse.body() == null ? "null" : ssResponse.body().getClass().getName()) + " url = " +
                        request.getPath() + ", e: " + t.getLocalizedMessage());
            }
        }

        handleResponse(bodyStr);
        return ssResponse;
    }


    /**
     * Synchronized so that concurrent responses reach the manager one at a time. Empty bodies,
     * unparsable JSON and bodies without an act_common object are ignored. For a body such as
     * {"act_common":{...}}, only the inner object is passed on.
     */
    private synchronized void handleResponse(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            JSONObject jsonObj = new JSONObject(body);
            jsonObject = jsonObj.optJSONObject("act_common");
        } catch (Exception e) {
            TokenUnionLog.error(TAG, e.getLocalizedMessage());
        }

        if (jsonObject == null) {
            return;
        }

        TokenUnionManager.getInstance().handleActCommon(jsonObject);
    }
}
