/*
 * Gson-mapped district record: a string localID plus geoNameID, code, name and ASCIName. It
 * matches the city record except for the metropolitan code.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

public class DistrictInfo {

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
