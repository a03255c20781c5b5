/*
 * Flat row of permission and service-state flags plus an update time; permissionToEntity leaves id
 * at 0.
 */
package com.bytedance.location.sdk.data.db.entity;

/**
 * SDK权限表
 */
public class SdkPermissionEntity {

    public boolean coarseLocation;

    public boolean fineLocation;

    public boolean backgroundLocation;

    public boolean phoneState;

    public boolean wifiState;

    public boolean locationServiceEnabled;

    public boolean wifiEnabled;

    public boolean gpsEnabled;

    public long updateTime;

    public int id;

}
