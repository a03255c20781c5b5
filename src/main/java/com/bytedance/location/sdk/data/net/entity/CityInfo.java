/*
 * Gson-mapped city record with a local ID, geoNameID, code, name, ASCIName and metropolitan code.
 * Several JSON keys differ in case from the field names.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class CityInfo {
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

    @SerializedName("metropolitanCode")
    public long metropolitanCode;
}
