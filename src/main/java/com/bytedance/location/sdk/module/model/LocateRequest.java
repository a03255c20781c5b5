/*
 * Request body for one locate call. It carries MCC/MNC, an optional prior fix, Wi-Fi and cell
 * scans, geocode type, ISO language, scene, tag, AOI/POI flags and POI business info. The creation
 * time in seconds is set by the constructor and can be replaced. Most setters return this for
 * chaining, but setTag and setPoiBizInfo return void, so they must come last in a chain or stand
 * alone. isRequestingAoiOrPoi combines the two flags.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocateRequest {

    /**
     * Plain ints that default to 0 when unset, and 0 is still serialized.
     */
    @SerializedName("MCC")
    private int mcc;
    @SerializedName("MNC")
    private int mnc;
    @SerializedName("latLng")
    private LatLng2 latLng;
    @SerializedName("wifis")
    private List<WifiInfo2> wifis;
    @SerializedName("cells")
    private List<CellInfo2> cells;
    @SerializedName("geoCodeType")
    private int geoCodeType;
    @SerializedName("ISOLanguage")
    private String isoLanguage;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("scene")
    private String scene;
    @SerializedName("tag")
    private String tag;

    /**
     * JSON keys carry an "is" prefix that the Java fields lack. Gson uses the annotation, not the
     * field name.
     */
    @SerializedName("isRequestAoi")
    private boolean requestAoi;
    @SerializedName("isRequestPoi")
    private boolean requestPoi;
    @SerializedName("poiBizInfo")
    private String poiBizInfo;

    /**
     * Stamps the time in seconds. A later setTimestamp overwrites it with any value, unchecked.
     */
    public LocateRequest() {
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public List<CellInfo2> getCells() {
        return cells;
    }

    public LocateRequest setCells(List<CellInfo2> cells) {
        this.cells = cells;
        return this;
    }

    public int getGeoCodeType() {
        return geoCodeType;
    }

    public LocateRequest setGeoCodeType(int geoCodeType) {
        this.geoCodeType = geoCodeType;
        return this;
    }

    public String getIsoLanguage() {
        return isoLanguage;
    }

    public LocateRequest setIsoLanguage(String isoLanguage) {
        this.isoLanguage = isoLanguage;
        return this;
    }

    public LatLng2 getLatLng() {
        return latLng;
    }

    public LocateRequest setLatLng(LatLng2 latLng) {
        this.latLng = latLng;
        return this;
    }

    public int getMcc() {
        return mcc;
    }

    public LocateRequest setMcc(int mcc) {
        this.mcc = mcc;
        return this;
    }

    public int getMnc() {
        return mnc;
    }

    public LocateRequest setMnc(int mnc) {
        this.mnc = mnc;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public LocateRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public List<WifiInfo2> getWifis() {
        return wifis;
    }

    public LocateRequest setWifis(List<WifiInfo2> wifis) {
        this.wifis = wifis;
        return this;
    }

    public String getScene() {
        return scene;
    }

    public LocateRequest setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns void, unlike the fluent setters, so it cannot sit mid-chain.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isRequestAoi() {
        return requestAoi;
    }

    public boolean isRequestPoi() {
        return requestPoi;
    }

    public LocateRequest setRequestAoi(boolean requestAoi) {
        this.requestAoi = requestAoi;
        return this;
    }

    public LocateRequest setRequestPoi(boolean requestPoi) {
        this.requestPoi = requestPoi;
        return this;
    }

    /**
     * True when either flag is set: AOI false and POI true gives true, and only both false gives
     * false.
     */
    public boolean isRequestingAoiOrPoi() {
        return requestAoi || requestPoi;
    }

    public String getPoiBizInfo() {
        return poiBizInfo;
    }

    public void setPoiBizInfo(String poiBizInfo) {
        this.poiBizInfo = poiBizInfo;
    }
}
