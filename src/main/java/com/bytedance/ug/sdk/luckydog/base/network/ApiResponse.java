package com.bytedance.ug.sdk.luckydog.base.network;

import com.google.gson.annotations.SerializedName;

/**
 * A reply with a payload beside the envelope's data (e.g. the SDK settings), under "result".
 */
public class ApiResponse<T> extends NetworkResponse {
    @SerializedName("result")
    public T result;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
