/*
 * Holds one location result as Gson reads it from JSON. It carries an ISP string, nested city,
 * continent, country, district and place objects, a coordinate in latLng, a disputed flag, a
 * locate type, a timestamp, and lists of subdivisions, POIs and AOIs. Code reaches the private
 * fields through plain getters and setters that neither copy nor check their arguments, so any
 * list handed out is the same object the record holds. A key missing from the JSON leaves its
 * field null, 0 or false.
 */
package com.bytedance.location.sdk.data.net.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationData {
    /**
     * Static and transient, so Gson neither reads nor writes these two constants; nothing in this
     * class limits locateType to the values 1 and 2.
     */
    public static final transient int LOCATE_TYPE_PRIMARY = 1;
    public static final transient int LOCATE_TYPE_FALLBACK = 2;
    //ISP信息
    @SerializedName("ISP")
    private String isp;

    //地址信息
    @SerializedName("city")
    private CityInfo city;

    @SerializedName("continent")
    private ContinentInfo continent;

    @SerializedName("country")
    private CountryInfo country;

    @SerializedName("district")
    private DistrictInfo district;

    //DISPUTED
    @SerializedName("isDisputed")
    private boolean disputed;

    @SerializedName("latLng")
    private LatLngInfo latLng;

    @SerializedName("locateType")
    private int locateType;

    @SerializedName("place")
    private PlaceInfo place;

    @SerializedName("subdivisions")
    private List<SubdivisionInfo> subdivisions;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * POIs and AOIs share the PoiInfo element type but come from separate keys; either list is
     * null, not empty, when its key is missing.
     */
    @SerializedName("pois")
    private List<PoiInfo> pois;
    @SerializedName("aois")
    private List<PoiInfo> aois;

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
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

    /**
     * Returns the field filled from the JSON key "isDisputed"; when that key is absent the value
     * stays false.
     */
    public boolean isDisputed() {
        return disputed;
    }

    public void setDisputed(boolean disputed) {
        this.disputed = disputed;
    }

    public LatLngInfo getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLngInfo latLng) {
        this.latLng = latLng;
    }

    public int getLocateType() {
        return locateType;
    }

    public void setLocateType(int locateType) {
        this.locateType = locateType;
    }

    public PlaceInfo getPlace() {
        return place;
    }

    public void setPlace(PlaceInfo place) {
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAois(List<PoiInfo> aois){
        this.aois = aois;
    }

    public List<PoiInfo> getAois(){
        return aois;
    }
}
