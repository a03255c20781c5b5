package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of LocateResult.subdivisions. It uses the same keys as DistrictInfo.
 */
public class SubdivisionInfo {

    @SerializedName("localID")
    public String localId;

    @SerializedName("geoNameID")
    public long geoNameId;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("ASCIName")
    public String asciName;
}
