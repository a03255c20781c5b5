/*
 * Locate reply: the BaseResponse status envelope with a LocateResult under the data key.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class LocateResponse extends BaseResponse {
    @SerializedName("data")
    public LocateResult data;
}
