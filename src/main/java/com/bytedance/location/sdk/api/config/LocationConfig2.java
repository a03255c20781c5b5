/*
 * Holds five on/off switches for location sources (GNSS, Wi-Fi, Wi-Fi SSID, cell and device info),
 * and Gson maps them to and from the JSON keys given by @SerializedName. fromJson builds an
 * instance through JsonUtils. The setters return the same object, so calls can be chained.
 */
package com.bytedance.location.sdk.api.config;

import com.bytedance.location.sdk.base.json.JsonUtils;
import com.google.gson.annotations.SerializedName;

public class LocationConfig2 {
    /**
     * Every switch starts true, so a JSON document that omits a key leaves that source enabled,
     * because Gson builds the object through the implicit no-argument constructor, which runs
     * these initializers.
     */
    @SerializedName("enableUseGNSS")
    private boolean enableGnss = true;
    @SerializedName("enableUseWifi")
    private boolean enableWifi = true;
    @SerializedName("enableUseWifiSSID")
    private boolean enableWifiSsid = true;
    @SerializedName("enableUseCell")
    private boolean enableCell = true;
    @SerializedName("enableUseDeviceInfo")
    private boolean enableDeviceInfo = true;

    /**
     * This is one shared, mutable instance; calling a setter on it changes the defaults for every
     * caller that reads DEFAULT.
     */
    public static final LocationConfig2 DEFAULT = new LocationConfig2();

    /**
     * Gson parse errors are not caught here and reach the caller, and a null string gives null
     * rather than a config.
     */
    public static LocationConfig2 fromJson(String json) {
        return JsonUtils.fromJson(json, LocationConfig2.class);
    }

    public boolean getEnableGnss() {
        return enableGnss;
    }

    /**
     * Each setter returns this, so calls chain, as in new
     * LocationConfig2().setEnableWifi(false).setEnableCell(false).
     */
    public LocationConfig2 setEnableGnss(boolean enableGnss) {
        this.enableGnss = enableGnss;
        return this;
    }

    public boolean getEnableWifi() {
        return enableWifi;
    }

    public LocationConfig2 setEnableWifi(boolean enableWifi) {
        this.enableWifi = enableWifi;
        return this;
    }

    public boolean getEnableWifiSsid() {
        return enableWifiSsid;
    }

    public LocationConfig2 setEnableWifiSsid(boolean enableWifiSsid) {
        this.enableWifiSsid = enableWifiSsid;
        return this;
    }

    public boolean getEnableCell() {
        return enableCell;
    }

    public LocationConfig2 setEnableCell(boolean enableCell) {
        this.enableCell = enableCell;
        return this;
    }

    public boolean getEnableDeviceInfo() {
        return enableDeviceInfo;
    }

    public LocationConfig2 setEnableDeviceInfo(boolean enableDeviceInfo) {
        this.enableDeviceInfo = enableDeviceInfo;
        return this;
    }

    /**
     * These read the same fields as getEnableGnss, getEnableWifi and getEnableCell; the SSID and
     * device-info switches have no such alias.
     */
    public boolean isEnableUseGps() {
        return enableGnss;
    }

    public boolean isEnableUseWifi() {
        return enableWifi;
    }

    public boolean isEnableUseCell() {
        return enableCell;
    }

    @Override
    public String toString() {
        return "ByteLocationConfig{" +
                "enableGnss=" + enableGnss +
                ", enableWifi=" + enableWifi +
                ", enableWifiSsid=" + enableWifiSsid +
                ", enableCell=" + enableCell +
                ", enableDeviceInfo=" + enableDeviceInfo +
                '}';
    }
}
