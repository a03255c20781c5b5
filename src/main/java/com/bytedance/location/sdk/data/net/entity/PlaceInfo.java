/*
 * Gson-mapped description of a named place, held in public fields with no behaviour. It carries a
 * name, a numeric geoNameID, a feature code, street and administrative address parts, a postal
 * code, a time zone, and lists of address lines and areas of interest.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("geoNameID")
    public long geoNameId;
    @SerializedName("featureCode")
    public String featureCode;
    @SerializedName("subThoroughfare")
    public String subThoroughfare;
    @SerializedName("thoroughfare")
    public String thoroughfare;
    @SerializedName("locality")
    public String locality;
    @SerializedName("subLocality")
    public String subLocality;
    @SerializedName("adminArea")
    public String adminArea;
    @SerializedName("subAdminArea")
    public String subAdminArea;
    @SerializedName("postalCode")
    public String postalCode;
    @SerializedName("timeZone")
    public String timeZone;
    @SerializedName("addressLines")
    public List<String> addressLines;
    @SerializedName("areasOfInterest")
    public List<String> areasOfInterest;
}
