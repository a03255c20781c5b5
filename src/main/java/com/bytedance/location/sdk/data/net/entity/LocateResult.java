/*
 * Gson model of one locate answer. It holds the administrative hierarchy (continent, country,
 * subdivisions, city, district), nearby POI and AOI lists, the ISP, a detailed place record, the
 * resolved point, a timestamp, a locate type and a disputed flag. All serialized fields are
 * private and reached only through getters and setters. Parsing depends on the SerializedName
 * keys, such as ISP and isDisputed, not on the Java field names.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocateResult {

    /**
     * Named constants 1 and 2 for locateType. Nothing in this class checks locateType against
     * them, so setLocateType accepts any int.
     */
    public static final transient int LOCATE_TYPE_PRIMARY = 1;
    public static final transient int LOCATE_TYPE_SECONDARY = 2;

    @SerializedName("country")
    private CountryInfo country;
    @SerializedName("continent")
    private ContinentInfo continent;
    @SerializedName("city")
    private CityInfo city;
    @SerializedName("district")
    private DistrictInfo district;
    @SerializedName("subdivisions")
    private List<SubdivisionInfo> subdivisions;
    /**
     * pois and aois share the PoiInfo element type, so each AOI has the same id, name, coordinate
     * and coordinateSystem fields as a POI.
     */
    @SerializedName("pois")
    private List<PoiInfo> pois;
    @SerializedName("aois")
    private List<PoiInfo> aois;

    /**
     * Read from the JSON key ISP and exposed as getIsp and setIsp.
     */
    @SerializedName("ISP")
    private String ISP;
    @SerializedName("place")
    private PlaceInfo2 place;

    @SerializedName("latLng")
    private LocationPoint latLng;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("locateType")
    private int locateType;

    /**
     * The JSON key isDisputed fills the field disputed, which isDisputed() returns.
     */
    @SerializedName("isDisputed")
    private boolean disputed;




    /**
     * Accessors hand out and store the field references directly. The lists from getSubdivisions,
     * getPois and getAois are the parsed lists themselves, and they stay null when the JSON omits
     * their key.
     */
    public String getIsp() {
        return ISP;
    }

    public void setIsp(String Isp) {
        this.ISP = Isp;
    }

    public CityInfo getCity() {
        return city;
    }

    public void setCity(CityInfo city) {
        this.city = city;
    }

    public ContinentInfo getContinent() {
        return continent;
    }

    public void setContinent(ContinentInfo continent) {
        this.continent = continent;
    }

    public CountryInfo getCountry() {
        return country;
    }

    public void setCountry(CountryInfo country) {
        this.country = country;
    }

    public DistrictInfo getDistrict() {
        return district;
    }

    public void setDistrict(DistrictInfo district) {
        this.district = district;
    }

    public boolean isDisputed() {
        return disputed;
    }

    public void setDisputed(boolean disputed) {
        this.disputed = disputed;
    }

    public LocationPoint getLatLng() {
        return latLng;
    }

    public void setLatLng(LocationPoint latLng) {
        this.latLng = latLng;
    }

    public int getLocateType() {
        return locateType;
    }

    public void setLocateType(int locateType) {
        this.locateType = locateType;
    }

    public PlaceInfo2 getPlace() {
        return place;
    }

    public void setPlace(PlaceInfo2 place) {
        this.place = place;
    }

    public List<SubdivisionInfo> getSubdivisions() {
        return subdivisions;
    }

    public void setSubdivisions(List<SubdivisionInfo> subdivisions) {
        this.subdivisions = subdivisions;
    }

    public List<PoiInfo> getPois() {
        return pois;
    }

    public void setPois(List<PoiInfo> pois) {
        this.pois = pois;
    }

    public List<PoiInfo> getAois() {
        return aois;
    }

    public void setAois(List<PoiInfo> aois) {
        this.aois = aois;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
