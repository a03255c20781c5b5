/*
 * Static mappings between Android Location, ByteLocation and LatLng2. Each method returns null for
 * a null input, labels platform locations as wgs84, and turns millisecond times into whole
 * seconds. fromByteLocation carries the ByteLocation's own coordinate system and timestamp through
 * unchanged and derives a provider name from its location type.
 */
package com.bytedance.location.sdk.module.cell;

import android.location.Location;

import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.module.model.LatLng2;

public final class LocationConverter {

    public static ByteLocation toByteLocation(Location location) {
        if (location == null) {
            return null;
        }
        // A platform Location is tagged with location type 10, which fromByteLocation maps back to
        // "gps".
        ByteLocation byteLocation = new ByteLocation();
        byteLocation.setAccuracy(location.getAccuracy())
                .setAltitude(location.getAltitude())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setTimestamp(location.getTime() / 1000L)
                .setCoordinate("wgs84")
                .setLocationType(10);
        return byteLocation;
    }

    public static LatLng2 toLocationItem(Location location) {
        if (location == null) {
            return null;
        }
        // Unlike toByteLocation, the platform provider string is kept; times are truncated by
        // integer division, so 1,700 ms becomes 1 s.
        return new LatLng2()
                .setAccuracy(location.getAccuracy())
                .setAltitude(location.getAltitude())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setProvider(location.getProvider())
                .setCoordinate("wgs84")
                .setTimestamp(location.getTime() / 1000L);
    }

    public static LatLng2 fromByteLocation(ByteLocation location) {
        if (location == null) {
            return null;
        }
        LatLng2 latLng2 = new LatLng2()
                .setAccuracy(location.getAccuracy())
                .setAltitude(location.getAltitude())
                .setAltitudeAccuracy(location.getAltitudeAccuracy())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setCoordinate(location.getCoordinate())
                .setTimestamp(location.getTimestamp());
        // Types 1, 2, 10, 6 and 5 map to wifi, cell, gps, ip and mcc; any other type gives an
        // empty provider string.
        String provider;
        switch (location.getLocationType()) {
            case 1:
                provider = "wifi";
                break;
            case 2:
                provider = "cell";
                break;
            case 10:
                provider = "gps";
                break;
            case 6:
                provider = "ip";
                break;
            case 5:
                provider = "mcc";
                break;
            default:
                provider = "";
                break;
        }
        latLng2.setProvider(provider);
        return latLng2;
    }
}
