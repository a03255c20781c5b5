package com.bytedance.bdlocation.netwok.model;

/**
 * A point of interest near a point.
 */
public class Poi {
}
