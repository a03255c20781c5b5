package com.bytedance.ug.sdk.luckydog.base.network;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every reply of the SDK's server has: {"err_no":0,"err_tips":"","data":{"version":N,"bdn_env":".."}},
 * where data tells the server's current settings version and environment.
 */
public class NetworkResponse {
    @SerializedName("err_no")
    public int errorCode;

    @SerializedName("err_tips")
    public String errorTips;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("version")
        public int version;

        @SerializedName("bdn_env")
        public String bdnEnv;
    }
}
