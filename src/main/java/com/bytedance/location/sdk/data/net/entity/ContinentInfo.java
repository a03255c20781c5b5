/*
 * Gson-mapped continent record: geoNameID, code, name and ASCIName, without the localID that city
 * records carry.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class ContinentInfo {

    @SerializedName("geoNameID")
    public long geoNameId;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("ASCIName")
    public String asciName;
}
