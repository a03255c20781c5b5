package com.bytedance.bdlocation.netwok.model;

/**
 * The geo result of a locate: the place hierarchy as the location server sent it.
 */
public class LocationResult {
    public String isp;
    public boolean isDisputed;
    public PlaceInfo continent;
    public PlaceInfo country;
    public PlaceInfo[] subdivisions;
    public PlaceInfo city;
    public PlaceInfo district;
    public Place place;
    public String timestamp;
}
