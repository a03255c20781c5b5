/*
 * Holds one location fix as an android Location extended with the locating SDK's name, its
 * coordinate system, a reverse-geocoded address, POI and AOI lists and the server's raw result.
 * Setters fill it field by field after construction, and toString prints it as a single line.
 * BaseLocate.geocodeAndCallback reads the latitude, longitude and coordinate system back to build
 * the BDPoint it geocodes, and may pass on a different BDLocation returned by geocode in place of
 * this one.
 */
package com.bytedance.bdlocation;

import android.location.Location;

import com.bytedance.bdlocation.netwok.model.LocationResult;

import java.util.List;

/** A fix as the location client hands it to the app: an android Location with its address and origin. */
public class BDLocation extends Location {
    /**
     * Set only by the constructor; it names the locating SDK in toString and is separate from the
     * provider passed to Location.
     */
    private final String locateName;
    private String geocodeSDKName;
    /**
     * Defaults to "wgs84" until a setter changes it; geocodeAndCallback copies this value into the
     * BDPoint it geocodes, so a wrong system here sends coordinates labelled with the wrong system
     * to the geocoder.
     */
    private String coordinateSystem = "wgs84";
    private String administrativeArea;
    private String subAdministrativeArea;
    private String country;
    private String countryCode;
    private String city;
    private String cityCode;
    private String district;
    private String address;
    private String street;
    private boolean cache;
    private long locationMs;
    private int locationType;
    private boolean isCompliance;
    private boolean isDisputed;
    /**
     * toString prints neither these two lists nor locationResult nor locationMs.
     */
    private List<PoiInfoEntity> poiEntities;
    private List<PoiInfoEntity> aoiEntities;
    private LocationResult locationResult;

    /**
     * provider goes to Location as usual; locateName is printed first in toString, so a name X
     * gives "BDLocation{X lat=...".
     */
    public BDLocation(String provider, String locateName) {
        super(provider);
        this.locateName = locateName;
    }

    public void setGeocodeSDKName(String geocodeSDKName) {
        this.geocodeSDKName = geocodeSDKName;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setSubAdministrativeArea(String subAdministrativeArea) {
        this.subAdministrativeArea = subAdministrativeArea;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setLocationMs(long locationMs) {
        this.locationMs = locationMs;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setIsCompliance(boolean isCompliance) {
        this.isCompliance = isCompliance;
    }

    public void setIsDisputed(boolean isDisputed) {
        this.isDisputed = isDisputed;
    }

    public void setPoiEntities(List<PoiInfoEntity> poiEntities) {
        this.poiEntities = poiEntities;
    }

    public void setAoiEntities(List<PoiInfoEntity> aoiEntities) {
        this.aoiEntities = aoiEntities;
    }

    public void setLocationResult(LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public String toString() {
        // Address parts run
        // country/countryCode/administrativeArea/subAdministrativeArea/city(cityCode)/district/street/address,
        // and unset fields print as null: with only city "Paris" and cityCode "75" set, the
        // address reads null/null/null/null/Paris(75)/null/null/null.
        return "BDLocation{" + locateName + " lat=" + getLatitude() + ", lng=" + getLongitude() + ", "
                + coordinateSystem + ", accuracy=" + getAccuracy() + ", time=" + getTime() + ", type=" + locationType
                + ", cache=" + cache + ", geocoder=" + geocodeSDKName + ", address=" + country + "/" + countryCode
                + "/" + administrativeArea + "/" + subAdministrativeArea + "/" + city + "(" + cityCode + ")/"
                + district + "/" + street + "/" + address + ", compliance=" + isCompliance
                + ", disputed=" + isDisputed + "}";
    }
}
