/*
 * Reads cellular data for location work: it picks a cell-scanning provider by the device's API
 * level, and it parses the SIM and network operator codes into integer pairs. The methods are
 * static and share no state. On a null context the cell scan returns an empty list and both
 * operator lookups return (0, 0); an operator string shorter than 3 characters also gives (0, 0).
 */
package com.bytedance.location.sdk.module;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.module.cell.CellInfoApi17Provider;
import com.bytedance.location.sdk.module.cell.CellInfoProvider;
import com.bytedance.location.sdk.module.cell.CellInfoWcdmaProvider;
import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.util.ConvertUtils;
import com.bytedance.location.sdk.module.util.PermissionUtils;

import java.util.Collections;
import java.util.List;

public class OperatorInfo {
    private static final String TAG = "{Location}";

    public static List<CellInfo2> scanCellInfo(final Context context, String deviceId) {
        // Without coarse location permission no cell data is read, and callers get an immutable
        // empty list rather than null.
        if (context == null || !PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            return Collections.emptyList();
        }
        int version = Build.VERSION.SDK_INT;
        CellInfoProvider provider;
        // The first matching branch wins: API 18 and up use the WCDMA-capable provider, API 17
        // uses the API-17 provider, and older devices use the base provider.
        if (version >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            provider = new CellInfoWcdmaProvider();
        } else if (version >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            provider = new CellInfoApi17Provider();
        } else {
            provider = new CellInfoProvider();
        }
        List<CellInfo2> cellInfos = provider.getCells(context, deviceId);
        return cellInfos;
    }


    /**
     * get sim mcc and mnc
     *
     * @return mcc and mnc. if failed, 0 is returned
     */
    public static Pair<Integer, Integer> getSimMccMnc(Context context) {
        // Callers also see this default (0, 0) on a null context, on a short operator string, or
        // when any exception is thrown.
        Pair<Integer, Integer> ret = new Pair<Integer, Integer>(0, 0);
        if (context == null) {
            return ret;
        }
        try {
            TelephonyManager manager = (TelephonyManager)context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String simMccAndMnc = manager.getSimOperator();
            Logger.v(TAG, "get mcc and mnc, mccAndMnc:%s", simMccAndMnc);
            // The operator string is the 3-digit MCC followed by the MNC, so under 3 characters
            // there is no MCC to read. For example, "46001" splits into "460" and "01" before
            // conversion.
            if (simMccAndMnc == null || simMccAndMnc.length() < 3) {
                return ret;
            }
            int simMcc = ConvertUtils.toInt(simMccAndMnc.substring(0, 3));
            int simMnc = ConvertUtils.toInt(simMccAndMnc.substring(3));
            ret = new Pair<>(simMcc, simMnc);
        } catch (Exception e) {
            Logger.e(TAG, "Get sim mcc and mnc error. e: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * get network mcc and mnc
     *
     * @return mcc and mnc. if failed, 0 is returned
     */
    public static Pair<Integer, Integer> getNetworkMccMnc(Context context) {
        Pair<Integer, Integer> ret = new Pair<Integer, Integer>(0, 0);
        if (context == null) {
            return ret;
        }
        // Unlike the SIM lookup, this one uses the given context directly and has no try/catch, so
        // exceptions from the telephony lookup reach the caller.
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String networkMccAndMnc = manager.getNetworkOperator();
        Logger.v(TAG, "get mcc and mnc, mccAndMnc:%s", networkMccAndMnc);
        // This uses the same 3-character rule as the SIM lookup.
        if (networkMccAndMnc == null || networkMccAndMnc.length() < 3) {
            return ret;
        }
        int networkMcc = ConvertUtils.toInt(networkMccAndMnc.substring(0, 3));
        int networkMnc = ConvertUtils.toInt(networkMccAndMnc.substring(3));
        ret = new Pair<>(networkMcc, networkMnc);
        return ret;
    }


}
