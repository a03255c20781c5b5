/*
 * Gson model of an address-style place description, from admin area down to sub-thoroughfare and
 * postal code. It also holds a name, areas of interest, geoNameID, feature code, time zone and
 * address lines. Both list fields are null, not empty, when the JSON omits them.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceInfo2 {

    @SerializedName("adminArea")
    public String adminArea;
    @SerializedName("subAdminArea")
    public String subAdminArea;
    @SerializedName("locality")
    public String locality;
    @SerializedName("subLocality")
    public String subLocality;
    @SerializedName("thoroughfare")
    public String thoroughfare;
    @SerializedName("subThoroughfare")
    public String subThoroughfare;
    @SerializedName("postalCode")
    public String postalCode;
    @SerializedName("name")
    public String name;

    @SerializedName("areasOfInterest")
    public List<String> areasOfInterest;

    @SerializedName("geoNameID")
    public long geoNameId;

    @SerializedName("featureCode")
    public String featureCode;

    @SerializedName("timeZone")
    public String timeZone;
    @SerializedName("addressLines")
    public List<String> addressLines;
}
