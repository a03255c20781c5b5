package com.bytedance.bdlocation.netwok.model;

/**
 * One level of the place hierarchy (continent, country, subdivision, city or district).
 */
public class PlaceInfo {
    public String name;
    public String code;
    public String asciName;
    public long geoNameID;
    public String localID;
    public String metropolitanCode;
}
