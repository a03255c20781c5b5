package com.bytedance.ug.sdk.luckydog.api.window;

import org.json.JSONObject;

/** Data the host syncs to the SDK's windows. */
public class WindowData {
    private final JSONObject data;

    public WindowData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WindowData{data=" + data + "}";
    }
}
