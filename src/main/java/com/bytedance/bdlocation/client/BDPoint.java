/*
 * Holds a latitude, longitude and coordinate-system name that never change after construction;
 * BaseLocate.geocodeAndCallback builds one from a BDLocation to geocode it.
 */
package com.bytedance.bdlocation.client;

/**
 * A coordinate handed to the geocode and conversion calls.
 */
public class BDPoint {
    private final double latitude;
    private final double longitude;
    private final String coordinateSystem;

    public BDPoint(double latitude, double longitude, String coordinateSystem) {
        this.latitude = latitude;
        this.longitude = longitude;
        // No check of ranges or of the coordinate-system name; values are kept as given.
        this.coordinateSystem = coordinateSystem;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }
}
