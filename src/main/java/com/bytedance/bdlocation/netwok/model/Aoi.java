package com.bytedance.bdlocation.netwok.model;

/**
 * An area of interest around a point.
 */
public class Aoi {
}
