/*
 * Envelope for uploading a batch of DeviceData2 samples. SDK version, the "android" platform and
 * the send time in seconds are fixed at construction and have no setters. MCC and the sample list
 * are set afterwards, and the list stays null until setDeviceDataList is called.
 */
package com.bytedance.location.sdk.module.model;

import com.bytedance.location.sdk.api.SdkConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceDataRequest {

    @SerializedName("SDKVersion")
    private String sdkVersion;

    @SerializedName("platForm")
    private String platform;

    @SerializedName("MCC")
    private int mobileCountryCode;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("deviceDatas")
    private List<DeviceData2> deviceDataList;

    /**
     * SdkConfig.getSdkVersion() is read once here, so the request carries the version current when
     * it was built.
     */
    public DeviceDataRequest() {
        this.sdkVersion = SdkConfig.getSdkVersion();
        this.platform = "android";
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public int getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(int mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public List<DeviceData2> getDeviceDataList() {
        return deviceDataList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in the request.
     */
    public void setDeviceDataList(List<DeviceData2> deviceDataList) {
        this.deviceDataList = deviceDataList;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
