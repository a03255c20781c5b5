/*
 * Gson-mapped response envelope carrying the act_common activity block plus an error number and
 * error tips.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.network;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("act_common")
    public ActivityData actCommon;

    @SerializedName("err_no")
    public int errNo;

    @SerializedName("err_tips")
    public String errTips;
}
