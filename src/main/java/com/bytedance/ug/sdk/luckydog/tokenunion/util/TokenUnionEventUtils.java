/*
 * Builds one analytics event, luckydog_check_token_params, logs its payload and sends it through
 * TokenUnionConfig.onEvent.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.util;

import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;

import java.util.Map;

import org.json.JSONObject;

public class TokenUnionEventUtils {

    private static final String TAG = "TokenUnionEventUtils";
    // 事件名称前缀
    private static final String EVENT_PREFIX = "luckydog_";
    // 参数前缀
    private static final String PARAM_PREFIX = "luckydog_";
    private static final String EVENT_CHECK_TOKEN_PARAMS = EVENT_PREFIX + "check_token_params";

    /**
     * A null map sends nothing. Along with type and path, only the luckydog_base, luckydog_data
     * and luckydog_token entries are copied. org.json's put with a null value removes the key, so
     * missing entries and a null type or path are simply absent from the payload.
     */
    public static void reportCheckTokenParams(String type, String path, Map<String, String> params) {
        if (params == null) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put(PARAM_PREFIX + "type", type);
            eventParams.put(PARAM_PREFIX + "path", path);
            eventParams.put(PARAM_PREFIX + "base", params.get(PARAM_PREFIX + "base"));
            eventParams.put(PARAM_PREFIX + "data", params.get(PARAM_PREFIX + "data"));
            eventParams.put(PARAM_PREFIX + "token", params.get(PARAM_PREFIX + "token"));
            TokenUnionLog.info(TAG, EVENT_CHECK_TOKEN_PARAMS + ":" + eventParams.toString());
            TokenUnionConfig.getInstance().onEvent(EVENT_CHECK_TOKEN_PARAMS, eventParams);
        } catch (Throwable t) {
            TokenUnionLog.info(TAG, t.getLocalizedMessage());
        }
    }
}
