/*
 * Mutable value object whose setters return this, so a location is built by chaining calls such as
 * new ByteLocation().setLatitude(a).setLongitude(b). Getters return the stored references as they
 * are, lists included, so a caller that changes a list it set or got changes this location too.
 * Some fields, such as isp and continent, have setters but no getter here and show up only in
 * toString().
 */
package com.bytedance.location.sdk.api;

import com.bytedance.bdlocation.netwok.model.LocationResult;
import com.bytedance.location.sdk.data.net.entity.PoiInfo;

import java.util.List;

/**
 * A location produced by the engine: a GPS fix or a server result, with its place names. Time is
 * in seconds. Some values are written and read under two names: coordinate/coordinateSystem,
 * timestamp/time, locationType/locateType/coordType, subdivisions/administrativeAreas,
 * thoroughfare/street, fromCache/cache.
 */
public class ByteLocation {
    /**
     * Coordinates stay 0.0 until set, so an unfilled location reads as latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Accuracy and the altitude values are plain doubles with no unit conversion or range check; a
     * negative accuracy is stored as given.
     */
    private double accuracy;
    private double altitude;
    private double altitudeAccuracy;
    private String coordinate;
    private long timestamp;
    /**
     * Written by setLocationType, setLocateType and setCoordType alike; the last call wins.
     */
    private int locationType;
    private String isp;
    private boolean disputed;
    private String continent;
    private String country;
    private String countryCode;
    private List<String> subdivisions;
    private String city;
    private String cityCode;
    private String district;
    private String address;
    private String thoroughfare;
    /**
     * Points and areas of interest are kept as two separate lists, each null until set.
     */
    private List<PoiInfo> pois;
    private List<PoiInfo> aois;
    /**
     * Kept alongside the flattened fields; nothing here copies between it and them, so setting it
     * changes neither latitude, city nor any other field.
     */
    private LocationResult locationResult;
    private boolean fromCache;

    public double getLatitude() {
        return latitude;
    }

    public ByteLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public ByteLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public ByteLocation setAccuracy(double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public double getAltitude() {
        return altitude;
    }

    public ByteLocation setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public double getAltitudeAccuracy() {
        return altitudeAccuracy;
    }

    public ByteLocation setAltitudeAccuracy(double altitudeAccuracy) {
        this.altitudeAccuracy = altitudeAccuracy;
        return this;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getCoordinateSystem() {
        return coordinate;
    }

    public ByteLocation setCoordinate(String coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTime() {
        return timestamp;
    }

    /**
     * Stores the value as is: the seconds unit is neither checked nor converted, so passing
     * System.currentTimeMillis() would store milliseconds.
     */
    public ByteLocation setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public int getLocationType() {
        return locationType;
    }

    public ByteLocation setLocationType(int locationType) {
        this.locationType = locationType;
        return this;
    }

    /**
     * For example, setLocateType(1) followed by setCoordType(3) leaves getLocationType() returning
     * 3, since both go through setLocationType.
     */
    public ByteLocation setLocateType(int locateType) {
        return setLocationType(locateType);
    }

    public ByteLocation setCoordType(int coordType) {
        return setLocationType(coordType);
    }

    public ByteLocation setIsp(String isp) {
        this.isp = isp;
        return this;
    }

    public boolean isDisputed() {
        return disputed;
    }

    public ByteLocation setDisputed(boolean disputed) {
        this.disputed = disputed;
        return this;
    }

    public ByteLocation setContinent(String continent) {
        this.continent = continent;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public ByteLocation setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ByteLocation setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    /**
     * Returns the same list object given to setSubdivisions, or null if none was set.
     */
    public List<String> getAdministrativeAreas() {
        return subdivisions;
    }

    public ByteLocation setSubdivisions(List<String> subdivisions) {
        this.subdivisions = subdivisions;
        return this;
    }

    public String getCity() {
        return city;
    }

    public ByteLocation setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public ByteLocation setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public ByteLocation setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ByteLocation setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getStreet() {
        return thoroughfare;
    }

    public ByteLocation setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
        return this;
    }

    public List<PoiInfo> getPois() {
        return pois;
    }

    public ByteLocation setPois(List<PoiInfo> pois) {
        this.pois = pois;
        return this;
    }

    public List<PoiInfo> getAois() {
        return aois;
    }

    public ByteLocation setAois(List<PoiInfo> aois) {
        this.aois = aois;
        return this;
    }

    public LocationResult getLocationResult() {
        return locationResult;
    }

    public ByteLocation setLocationResult(LocationResult locationResult) {
        this.locationResult = locationResult;
        return this;
    }

    /**
     * isCache() and getTraceData() both return fromCache, so they always agree.
     */
    public boolean isCache() {
        return fromCache;
    }

    /**
     * A cached result is a fallback: the trace store skips it.
     */
    public boolean getTraceData() {
        return fromCache;
    }

    public ByteLocation setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }

    @Override
    public String toString() {
        // Only part of the state is printed: altitude, altitude accuracy, country and city codes,
        // disputed, subdivisions, street, the POI and AOI lists and locationResult are left out.
        return "ByteLocation{latitude=" + latitude + ", longitude=" + longitude + ", accuracy=" + accuracy
                + ", coordinate=" + coordinate + ", timestamp=" + timestamp + ", locationType=" + locationType
                + ", isp=" + isp + ", continent=" + continent + ", country=" + country + ", city=" + city
                + ", district=" + district + ", address=" + address + ", fromCache=" + fromCache + '}';
    }
}
