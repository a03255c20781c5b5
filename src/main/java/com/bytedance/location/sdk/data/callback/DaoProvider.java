/*
 * Holds one LocationSdkDatabase in a static field and hands out DAOs from it through static
 * getters. initialize must run before any getter; until then the field is null and every getter
 * throws NullPointerException. Each getter returns whatever the database method in its body
 * returns, typed as shown in its signature.
 */
package com.bytedance.location.sdk.data.callback;

import android.content.Context;

import com.bytedance.location.sdk.data.db.LocationSdkDatabase;
import com.bytedance.location.sdk.data.db.dao.CellDao;
import com.bytedance.location.sdk.data.db.dao.DeviceDao;
import com.bytedance.location.sdk.data.db.dao.GeoDao;
import com.bytedance.location.sdk.data.db.dao.LocationDao;
import com.bytedance.location.sdk.data.db.dao.PoiDao;
import com.bytedance.location.sdk.data.db.dao.PositionDao;
import com.bytedance.location.sdk.data.db.dao.RecordDao;
import com.bytedance.location.sdk.data.db.dao.SettingDao;
import com.bytedance.location.sdk.data.db.dao.WifiDao;

public class DaoProvider {
    /**
     * Shared by every getter; set only by initialize, and a second call replaces it with whatever
     * getInstance returns.
     */
    private static LocationSdkDatabase database;

    public static void initialize(Context context) {
        database = LocationSdkDatabase.getInstance(context);
    }

    /**
     * The getter name, the return type and the database method called do not line up by name, so
     * callers must go by the signature.
     */
    public static LocationDao getCellDao() {
        return database.getPoiDao();
    }

    public static DeviceDao getWifiDao() {
        return database.getSettingDao();
    }

    public static CellDao getGpsDao() {
        return database.getGeoCacheDao();
    }

    public static WifiDao getDeviceDao() {
        return database.getWifiDao();
    }

    public static PositionDao getSensorDao() {
        return database.getCellDao();
    }

    public static GeoDao getGeocodeDao() {
        return database.getLocationDao();
    }

    public static SettingDao getRegionDao() {
        return database.getAoiDao();
    }

    public static RecordDao getPoiDao() {
        return database.getEntityDao();
    }


    public static PoiDao getLocationDao() {
        return database.getStatusDao();
    }

}
