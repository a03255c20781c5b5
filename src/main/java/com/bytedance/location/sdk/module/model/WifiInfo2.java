/*
 * One scanned Wi-Fi access point with fluent setters, except setTimestamp. Identity rests on BSSID
 * alone, so repeated scans of one access point with different RSSI or channel compare equal and
 * hash alike.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

public class WifiInfo2 {
    @SerializedName("BSSID")
    private String bssid;
    @SerializedName("channel")
    private int channel;
    /**
     * Same isCurrent key as CellInfo2.
     */
    @SerializedName("isCurrent")
    private boolean current;
    @SerializedName("RSSI")
    private int rssi;
    @SerializedName("SSID")
    private String ssid;
    /**
     * Capitalized key, unlike the other models. It stays 0 unless set, since no constructor fills
     * it.
     */
    @SerializedName("Timestamp")
    private long timestamp;

    public String getBssid() {
        return bssid;
    }

    public WifiInfo2 setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public WifiInfo2 setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public boolean isCurrent() {
        return current;
    }

    public WifiInfo2 setCurrent(boolean current) {
        this.current = current;
        return this;
    }

    public int getRssi() {
        return rssi;
    }

    public WifiInfo2 setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public WifiInfo2 setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns void, so it must end a chain of the fluent setters.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Equal when BSSIDs match. Two entries with null BSSID are also equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WifiInfo2 wifi = (WifiInfo2) o;

        return bssid != null ? bssid.equals(wifi.bssid) : wifi.bssid == null;

    }

    /**
     * Matches equals: hash of BSSID, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        return bssid != null ? bssid.hashCode() : 0;
    }

    /**
     * channel and timestamp are printed inside quotes even though they are numbers.
     */
    @Override
    public String toString() {
        return "WifiInfo{" +
                "bssid='" + bssid + '\'' +
                ", channel='" + channel + '\'' +
                ", isCurrent=" + current +
                ", rssi=" + rssi +
                ", ssid='" + ssid + '\'' +
                ", timeStamp=" + "'" + timestamp + "'" +
                '}';
    }
}
