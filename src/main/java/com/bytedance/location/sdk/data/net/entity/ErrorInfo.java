/*
 * Gson-mapped error block: an integer code, the err_msg text and a log_id string.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {
    @SerializedName("code")
    public int code;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("log_id")
    public String logId;
}
