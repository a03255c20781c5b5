/*
 * Static entry points for the three data repositories. Each passes the context straight to that
 * repository's getInstance and returns the result, so callers never create this class.
 */
package com.bytedance.bdlocation.store.db;

import android.content.Context;

import com.bytedance.bdlocation.store.db.repository.GnssSettingRepository;
import com.bytedance.bdlocation.store.db.repository.LocationDataRepository;
import com.bytedance.bdlocation.store.db.repository.WifiRepository;

public class LocationRepository {

    public static LocationDataRepository getLocationRepo(Context context) {
        return LocationDataRepository.getInstance(context);
    }
    public static WifiRepository getWifiRepo(Context context){
        return WifiRepository.getInstance(context);
    }

    public static GnssSettingRepository getGnssSettingRepo(Context context) {
        return GnssSettingRepository.getInstance(context);
    }
}
