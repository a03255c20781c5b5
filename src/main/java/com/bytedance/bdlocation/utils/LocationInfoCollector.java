/*
 * Static pass-throughs to TelephonyManager and WifiManager: each hands back the manager's answer
 * unchanged, null included, and checks no permission, so the system's own permission rules apply
 * to every caller.
 */
package com.bytedance.bdlocation.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The one place that reads cells and the connected Wi-Fi from the system.
 */
public class LocationInfoCollector {

    public static List<CellInfo> getAllCellInfo(TelephonyManager manager) {
        return manager.getAllCellInfo();
    }

    public static CellLocation getCellLocation(TelephonyManager manager) {
        return manager.getCellLocation();
    }

    public static WifiInfo getConnectionInfo(Context context, WifiManager manager) {
        return manager.getConnectionInfo();
    }
}
