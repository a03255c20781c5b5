package com.bytedance.bdlocation.store.db.entity;

/**
 * One location_data row; the constructor stamps collectTime with the current time in milliseconds.
 */
public class LocationEntity {

    public String uniqueId;

    public String locationData;

    public long collectTime;

    public LocationEntity(String uniqueId, String locationData) {
        this.uniqueId = uniqueId;
        this.locationData = locationData;
        this.collectTime = System.currentTimeMillis();
    }
}
