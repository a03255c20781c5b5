/*
 * Envelope for uploading PositionTrace2 points. SDK version, the "android" platform and the time
 * in seconds are fixed at construction, while MCC and the trace list are set later. It uses the
 * same wire keys as DeviceDataRequest for the shared fields.
 */
package com.bytedance.location.sdk.module.model;

import com.bytedance.location.sdk.api.SdkConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionTraceRequest {

    @SerializedName("SDKVersion")
    private String sdkVersion;

    @SerializedName("platForm")
    private String platform;

    @SerializedName("MCC")
    private int mcc;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("positionTraces")
    private List<PositionTrace2> positionTraces;

    /**
     * Version and time are captured at construction, not at send.
     */
    public PositionTraceRequest() {
        this.sdkVersion = SdkConfig.getSdkVersion();
        this.platform = "android";
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public List<PositionTrace2> getPositionTraces() {
        return positionTraces;
    }

    /**
     * Stores the list by reference. Before this call the field is null, which Gson omits by
     * default.
     */
    public void setPositionTraces(List<PositionTrace2> positionTraces) {
        this.positionTraces = positionTraces;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
