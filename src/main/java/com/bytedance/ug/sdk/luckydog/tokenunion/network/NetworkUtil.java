/*
 * Decides which network requests should carry the token parameters and performs a token-aware
 * POST. checkNeedIntercept and checkUrlNeedIntercept apply the same order: the apply_token path is
 * never intercepted, then an explicit need_token_params value of 0 or 1 decides, and only when
 * that is absent or unrecognized does the black/white prefix check in isMatchPath decide. doPost
 * builds the URL through TokenUrlUtils and TokenUnionConfig, adds a login header when one is
 * configured, and runs the call synchronously.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * Query key read by getNeedTokenParam; the three constants below are its tri-state result:
     * explicit yes, explicit no, or not given or unrecognized.
     */
    public static final String NEED_TOKEN_PARAM = "need_token_params";

    public static final int NEED_TOKEN_TRUE = 1;
    public static final int NEED_TOKEN_FALSE = 0;
    public static final int NEED_TOKEN_UNSET = -1;

    /**
     * Executes synchronously on the calling thread and propagates any exception from building or
     * executing the call. A null params map is sent as an empty form, and the raw response body
     * string is returned.
     */
    public static String doPost(String url, Map<String, String> params) throws Exception {
        if (params == null) {
            params = new HashMap<>();
        }

        String unionUrl = TokenUrlUtils.buildUrl(url);
        String formatUrl = TokenUnionConfig.getInstance().formatUrl(unionUrl, true);

        List<Header> headers = new ArrayList<>();
        // The header is optional: if the config returns no pair or throws, the request goes out
        // with an empty header list.
        Header header = getHeader(true);
        if (header != null) {
            headers.add(header);
        }

        CommonApi commonApi = RetrofitUtils.getSsRetrofit("https://service.example").create(CommonApi.class);
        Call<String> call = commonApi.getDataForPost(formatUrl, params, headers);
        SsResponse<String> ssResponse = call.execute();

        return ssResponse.body();
    }

    private static Header getHeader(boolean isLogin) {
        try {
            Pair<String, String> pair = TokenUnionConfig.getInstance().getRequestHeader(isLogin);
            if (pair != null) {
                return new Header(pair.first, pair.second);
            }
        } catch (Throwable e) {
            TokenUnionLog.d(TAG, e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * The blacklist is checked first and wins, so a path matching both lists is not intercepted.
     * Matching is plain prefix matching: with black "/api/a" and white "/api", "/api/a/b" returns
     * false while "/api/c" returns true. Empty patterns are skipped because every path starts with
     * an empty string.
     */
    public static boolean isMatchPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        Set<String> black = TokenUnionConfig.getInstance().getInterceptBlackList();
        if (black != null && black.size() > 0) {
            Iterator<String> itr = black.iterator();
            while (itr.hasNext()) {
                String blackPattern = itr.next();
                if (TextUtils.isEmpty(blackPattern)) {
                    continue;
                }

                if (path.startsWith(blackPattern)) {
                    //是黑名单的路径，不拦截
                    TokenUnionLog.d(TAG, "isMatchPath() 命中黑名单，返回false");
                    return false;
                }
            }
        }

        Set<String> white = TokenUnionConfig.getInstance().getInterceptWhiteList();
        if (white != null && white.size() > 0) {
            Iterator<String> itr = white.iterator();
            while (itr.hasNext()) {
                String whitePattern = itr.next();
                if (TextUtils.isEmpty(whitePattern)) {
                    continue;
                }
                //是白名单的路径，拦截
                if (path.startsWith(whitePattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the exact strings "0" and "1" count; values such as "true" or " 1" give UNSET, as do an
     * empty or unparsable URL and a missing key.
     */
    public static int getNeedTokenParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return NEED_TOKEN_UNSET;
        }

        Uri uri = null;
        try {
           uri = Uri.parse(url);
        } catch (Throwable e) {
            TokenUnionLog.d(TAG, e.getLocalizedMessage());
        }
        if (uri == null) {
            return NEED_TOKEN_UNSET;
        }

        Set<String> names = uri.getQueryParameterNames();

        if (!names.contains(NEED_TOKEN_PARAM)) {
            return NEED_TOKEN_UNSET;
        }
        String need_token_params = uri.getQueryParameter(NEED_TOKEN_PARAM);
        if (need_token_params.equals("0")) {
            return NEED_TOKEN_FALSE;
        } else if (need_token_params.equals("1")) {
            return NEED_TOKEN_TRUE;
        } else {
            return NEED_TOKEN_UNSET;
        }
    }

    /**
     * The flag is read from request.getUrl() and the lists are matched against request.getPath().
     * The apply_token check comes first, so even need_token_params=1 cannot force interception of
     * that path.
     */
    public static boolean checkNeedIntercept(Request request) {

        if (request == null) {
            return false;
        }

        if ("/luckycat/activity/apply_token/".equals(request.getPath())) {
            //认证的接口不拦截
            TokenUnionLog.d(TAG, "checkNeedIntercept() path is apply_token return 不拦截");
            return false;
        }


        int needToken = getNeedTokenParam(request.getUrl());
        if (needToken == NEED_TOKEN_FALSE) {
            return false;
        }

        if (needToken == NEED_TOKEN_TRUE) {
            return true;
        }

        return isMatchPath(request.getPath());
    }

    /**
     * String form of checkNeedIntercept, where the path comes from parsing the URL.
     */
    public static boolean checkUrlNeedIntercept(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        String path = null;

        try {
            Uri uri = Uri.parse(url);
            path = uri.getPath();
        } catch (Throwable e) {
            TokenUnionLog.d(TAG, e.getLocalizedMessage());
        }

        if(TextUtils.isEmpty(path)) {
            return false;
        }

        if ("/luckycat/activity/apply_token/".equals(path)) {
            //认证的接口不拦截
            TokenUnionLog.d(TAG, "checkNeedIntercept() path is apply_token return 不拦截");
            return false;
        }


        int needToken = getNeedTokenParam(url);
        if (needToken == NEED_TOKEN_FALSE) {
            return false;
        }

        if (needToken == NEED_TOKEN_TRUE) {
            return true;
        }

        return isMatchPath(path);
    }
}
