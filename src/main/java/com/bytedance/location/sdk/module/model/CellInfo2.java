/*
 * Holds one scanned cell tower as a Gson-serialized record whose annotations fix the JSON keys,
 * with fluent setters that return this so a record can be filled in one chained expression.
 * Identity, used by equals and hashCode, rests on six fields only: base station ID, CI, CID, LAC,
 * MCC and MNC. Signal strength, EARFCN, position, PCI, PSC and radio type never affect equality,
 * so two readings of the same cell with different signal compare equal. toString prints every
 * field and turns the radio type code into a lowercase name.
 */
package com.bytedance.location.sdk.module.model;

import com.google.gson.annotations.SerializedName;

public class CellInfo2 {

    /**
     * Radio type codes stored in radioType. radioTypeName maps 1 to 4 to names, and any other int,
     * including RADIO_UNKNOWN, falls to its fallback text. Gson skips static fields, so these
     * never appear in the JSON.
     */
    public static final transient int RADIO_UNKNOWN = 0;
    public static final transient int RADIO_GSM = 1;
    public static final transient int RADIO_CDMA = 2;
    public static final transient int RADIO_WCDMA = 3;
    public static final transient int RADIO_LTE = 4;

    /**
     * Each SerializedName fixes the wire key. Renaming a Java field leaves the JSON unchanged, but
     * editing an annotation changes what the receiver reads.
     */
    @SerializedName("MCC")
    private int mobileCountryCode;
    @SerializedName("MNC")
    private int mobileNetworkCode;
    @SerializedName("LAC")
    private int locationAreaCode;
    @SerializedName("CID")
    private int cellId;
    @SerializedName("EARFCN")
    private int earfcn;
    @SerializedName("isCurrent")
    private boolean current;
    /**
     * Unset coordinates stay 0.0 and are still serialized, because primitives are always written.
     */
    @SerializedName("LAT")
    private double latitude;
    @SerializedName("LNG")
    private double longitude;
    @SerializedName("PCI")
    private int physicalCellId;
    @SerializedName("PSC")
    private int primaryScramblingCode;
    @SerializedName("CI")
    private int cellIdentity;
    @SerializedName("BID")
    private int basestationId;
    @SerializedName("NID")
    private int networkId;
    @SerializedName("SID")
    private int systemId;
    @SerializedName("TAC")
    private int trackingAreaCode;
    /**
     * RSS and RSSI are separate doubles under separate keys. toString prints both.
     */
    @SerializedName("RSS")
    private double receivedSignalStrength;
    @SerializedName("RSSI")
    private double receivedSignalStrengthIndicator;
    /**
     * Sent as the numeric code, not as the name that toString shows.
     */
    @SerializedName("radioType")
    private int radioType;

    public int getBasestationId() {
        return basestationId;
    }

    /**
     * Returns this so calls chain, e.g. new CellInfo2().setMcc(1).setLac(2) yields the same object
     * with both fields set.
     */
    public CellInfo2 setBasestationId(int basestationId) {
        this.basestationId = basestationId;
        return this;
    }

    /**
     * getCi and getCid read different fields, cellIdentity and cellId, which are serialized as CI
     * and CID and both take part in equals.
     */
    public int getCi() {
        return cellIdentity;
    }

    public CellInfo2 setCi(int ci) {
        this.cellIdentity = ci;
        return this;
    }

    public int getCid() {
        return cellId;
    }

    public CellInfo2 setCid(int cid) {
        this.cellId = cid;
        return this;
    }

    public int getEarfcn() {
        return earfcn;
    }

    public CellInfo2 setEarfcn(int earfcn) {
        this.earfcn = earfcn;
        return this;
    }

    public boolean isCurrent() {
        return current;
    }

    public CellInfo2 setCurrent(boolean current) {
        this.current = current;
        return this;
    }

    public int getLac() {
        return locationAreaCode;
    }

    public CellInfo2 setLac(int lac) {
        this.locationAreaCode = lac;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public CellInfo2 setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public CellInfo2 setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public int getMcc() {
        return mobileCountryCode;
    }

    public CellInfo2 setMcc(int mcc) {
        this.mobileCountryCode = mcc;
        return this;
    }

    public int getMnc() {
        return mobileNetworkCode;
    }

    public CellInfo2 setMnc(int mnc) {
        this.mobileNetworkCode = mnc;
        return this;
    }

    public int getNetworkId() {
        return networkId;
    }

    public CellInfo2 setNetworkId(int networkId) {
        this.networkId = networkId;
        return this;
    }

    public int getPci() {
        return physicalCellId;
    }

    public CellInfo2 setPci(int pci) {
        this.physicalCellId = pci;
        return this;
    }

    public int getPsc() {
        return primaryScramblingCode;
    }

    public CellInfo2 setPsc(int psc) {
        this.primaryScramblingCode = psc;
        return this;
    }

    public double getRss() {
        return receivedSignalStrength;
    }

    public CellInfo2 setRss(double rss) {
        this.receivedSignalStrength = rss;
        return this;
    }

    public double getRssi() {
        return receivedSignalStrengthIndicator;
    }

    public CellInfo2 setRssi(double rssi) {
        this.receivedSignalStrengthIndicator = rssi;
        return this;
    }

    public int getRadioType() {
        return radioType;
    }

    public CellInfo2 setRadioType(int radioType) {
        this.radioType = radioType;
        return this;
    }

    public int getSystemId() {
        return systemId;
    }

    public CellInfo2 setSystemId(int systemId) {
        this.systemId = systemId;
        return this;
    }

    public int getTac() {
        return trackingAreaCode;
    }

    public CellInfo2 setTac(int tac) {
        this.trackingAreaCode = tac;
        return this;
    }

    /**
     * Compares only the six identity fields, so a Set or a de-duplication pass keeps one record
     * per cell even when RSSI or position differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals a plain CellInfo2.
        if (o == null || getClass() != o.getClass()) return false;

        CellInfo2 cellInfo = (CellInfo2) o;

        if (basestationId != cellInfo.basestationId) return false;
        if (cellIdentity != cellInfo.cellIdentity) return false;
        if (cellId != cellInfo.cellId) return false;
        if (locationAreaCode != cellInfo.locationAreaCode) return false;
        if (mobileCountryCode != cellInfo.mobileCountryCode) return false;
        return mobileNetworkCode == cellInfo.mobileNetworkCode;

    }

    /**
     * Mixes the same six fields as equals, in the same order, so equal objects share a hash. For
     * example, with basestationId 1 and the rest 0 the result is 31^5 = 28629151. Larger values
     * wrap on int overflow.
     */
    @Override
    public int hashCode() {
        int result = basestationId;
        result = 31 * result + cellIdentity;
        result = 31 * result + cellId;
        result = 31 * result + locationAreaCode;
        result = 31 * result + mobileCountryCode;
        result = 31 * result + mobileNetworkCode;
        return result;
    }

    /**
     * The label reads "CellInfo", and the radio type is shown as text through radioTypeName, e.g.
     * 4 prints as lte.
     */
    @Override
    public String toString() {
        return "CellInfo{" +
                "basestationId=" + basestationId +
                ", ci=" + cellIdentity +
                ", cid=" + cellId +
                ", earfcn=" + earfcn +
                ", isCurrent=" + current +
                ", lac=" + locationAreaCode +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", mcc=" + mobileCountryCode +
                ", mnc=" + mobileNetworkCode +
                ", networkId=" + networkId +
                ", pci=" + physicalCellId +
                ", psc=" + primaryScramblingCode +
                ", rss=" + receivedSignalStrength +
                ", rssi=" + receivedSignalStrengthIndicator +
                ", radioType=" + radioTypeName(radioType) +
                ", systemId=" + systemId +
                ", tac=" + trackingAreaCode +
                '}';
    }

    /**
     * Switch on the code. Unmatched values, such as 0 or -1, skip every case and return the
     * fallback string below.
     */
    private String radioTypeName(int type) {
        switch (type) {
            case RADIO_GSM:
                return "gsm";
            case RADIO_LTE:
                return "lte";
            case RADIO_CDMA:
                return "cdma";
            case RADIO_WCDMA:
                return "wcdma";
        }
        return "unkown";
    }
}
