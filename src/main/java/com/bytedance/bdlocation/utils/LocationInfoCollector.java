package com.bytedance.bdlocation.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.bytedance.bdlocation.log.Logger;

import java.util.List;

/**
 * The one place that reads cells and the connected Wi-Fi from the system. A missing service or a
 * refused permission gives null.
 */
public class LocationInfoCollector {
    private static final String TAG = "{Location}";

    public static List<CellInfo> getAllCellInfo(TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getAllCellInfo();
        } catch (SecurityException e) {
            Logger.w(TAG, "getAllCellInfo refused: %s", e.getMessage());
            return null;
        }
    }

    public static CellLocation getCellLocation(TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getCellLocation();
        } catch (SecurityException e) {
            Logger.w(TAG, "getCellLocation refused: %s", e.getMessage());
            return null;
        }
    }

    public static WifiInfo getConnectionInfo(Context context, WifiManager manager) {
        if (context == null || manager == null) {
            return null;
        }
        try {
            return manager.getConnectionInfo();
        } catch (SecurityException e) {
            Logger.w(TAG, "getConnectionInfo refused: %s", e.getMessage());
            return null;
        }
    }
}
