// Stands in for the in-house JS-bridge SDK (com.bytedance.sdk.bridge): the reply of a bridge call,
// sent to the page as {"code", "msg", "data"} (code 1 success, 0 error).
package com.bytedance.sdk.bridge.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeResult {
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = 0;

    private final int code;
    private final String message;
    private final JSONObject data;

    private BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static BridgeResult createSuccessResult(JSONObject data, String message) {
        return new BridgeResult(CODE_SUCCESS, message, data);
    }

    public static BridgeResult createErrorResult(String message, JSONObject data) {
        return new BridgeResult(CODE_ERROR, message, data);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message == null ? "" : message);
            json.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
