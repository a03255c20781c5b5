/*
 * Carries one POI or AOI's id, name, coordinates and their coordinate system, filled only through
 * setters; BDLocation keeps lists of these as its POI and AOI entities.
 */
package com.bytedance.bdlocation;

/**
 * A POI or AOI attached to a BDLocation.
 */
public class PoiInfoEntity {
    private String id;
    private String name;
    private double latitude;
    private double longitude;
    private String coordinateSystem;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }
}
