/*
 * Public mutable fields, with no logic, carry a place's name, divisions, postal code, areas of
 * interest, feature code and time zone.
 */
package com.bytedance.bdlocation.netwok.model;

import java.util.List;

/**
 * The street-level place of a locate result.
 */
public class Place {
    public String name;
    public String geoNameID;
    public String adminArea;
    public String subAdminArea;
    public String locality;
    public String subLocality;
    public String subThoroughfare;
    public String postalCode;
    public List<String> areasOfInterest;
    public String featureCode;
    public String timeZone;
}
