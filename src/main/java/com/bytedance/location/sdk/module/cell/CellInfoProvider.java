/*
 * Reads cells from TelephonyManager's single current CellLocation rather than from a list of
 * cells, and wraps the one converted location in a list. CellInfoApi17Provider overrides getCells
 * to use the full cell list instead.
 */
package com.bytedance.location.sdk.module.cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.utils.LocationInfoCollector;
import com.bytedance.location.sdk.module.model.CellInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CellInfoProvider {

  protected static final String LOG_TAG = "{Location}";

  /**
   * Returns an empty list only for a null context; otherwise the list has exactly one element,
   * even when the location is null.
   */
  public List<CellInfo2> getCells(Context context, String source) {
    if (context == null) {
      Logger.w(LOG_TAG, "%s: all cellInfos is empty because of context = null.", source);
      return Collections.emptyList();
    }
    TelephonyManager manager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    CellLocation location = LocationInfoCollector.getCellLocation(manager);
    Logger.d(LOG_TAG, "%s: TelephonyManager current cellInfo : %s", source, location);
    List<CellInfo2> cells = new ArrayList<>();
    cells.add(convertCellLocation(location));
    Logger.d(LOG_TAG, "%s: all cells: %s", source, cells);
    return cells;
  }

  /**
   * GSM locations become radio type 1 with CID, LAC and PSC; CDMA locations become radio type 2
   * with base station, system and network IDs and coordinates. Any other value, null included,
   * yields a CellInfo2 with no fields set.
   */
  private CellInfo2 convertCellLocation(CellLocation location) {
    CellInfo2 cellInfo = new CellInfo2();
    if(location instanceof GsmCellLocation) {
      GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
      cellInfo.setCid(gsmCellLocation.getCid())
          .setLac(gsmCellLocation.getLac())
          .setPsc(gsmCellLocation.getPsc())
          .setRadioType(1);
    }else if(location instanceof CdmaCellLocation) {
      CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
      cellInfo
           .setBasestationId(cdmaCellLocation.getBaseStationId())
           .setSystemId(cdmaCellLocation.getSystemId())
           .setNetworkId(cdmaCellLocation.getNetworkId())
           .setLatitude(cdmaCellLocation.getBaseStationLatitude())
           .setLongitude(cdmaCellLocation.getBaseStationLongitude())
           .setRadioType(2);
    }
    return cellInfo;
  }
}
