/*
 * Reply envelope parsed by Gson. isSuccess needs status 2000 and a message equal to OK in any
 * letter case.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message = "";

    public boolean isSuccess() {
        return status == 2000 && message.equalsIgnoreCase("OK");
    }
}
