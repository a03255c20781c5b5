/*
 * Gson-mapped country record with the same four fields as the continent record: geoNameID, code,
 * name and ASCIName.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class CountryInfo {
    @SerializedName("geoNameID")
    public long geoNameId;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("ASCIName")
    public String asciName;
}
