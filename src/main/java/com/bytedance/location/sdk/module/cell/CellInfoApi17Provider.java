/*
 * Turns the device's list of observed cells from TelephonyManager into CellInfo2 records. getCells
 * fetches the cell list and the network MCC/MNC once, then passes each cell to convertCellInfo,
 * which picks a converter by cell type. The GSM and LTE converters fall back to that MCC/MNC pair
 * when the cell's own codes fail the range check. An exception while collecting turns into an
 * empty list.
 */
package com.bytedance.location.sdk.module.cell;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.utils.LocationInfoCollector;
import com.bytedance.location.sdk.module.OperatorInfo;
import com.bytedance.location.sdk.module.model.CellInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CellInfoApi17Provider extends CellInfoProvider {

  /**
   * Returns an empty list for a null context, a null cell list or any exception; otherwise one
   * record per reported cell, in the same order.
   */
  @Override
  public List<CellInfo2> getCells(Context context, String source) {
    if (context == null) {
      Logger.w(LOG_TAG, "%s: API17 all cellInfos is empty because of context = null.", source);
      return Collections.emptyList();
    }
    try{
      TelephonyManager manager = (TelephonyManager) context
              .getSystemService(context.TELEPHONY_SERVICE);
      List<CellInfo> cellInfos = LocationInfoCollector.getAllCellInfo(manager);
      Logger.d(LOG_TAG, "%s: TelephonyManager all cellInfos : %s", source, cellInfos);
      if (cellInfos == null) {
        return Collections.emptyList();
      }
      // Read once for all cells, and used only where a cell's own MCC/MNC is out of range.
      Pair<Integer, Integer> info = OperatorInfo.getNetworkMccMnc(context);
      List<CellInfo2> cells = new ArrayList<>(cellInfos.size());
      for (int i = 0, len = cellInfos.size(); i < len; i++) {
        cells.add(convertCellInfo(cellInfos.get(i), info.first, info.second));
      }
      Logger.d(LOG_TAG, "%s: all cells: %s", source, cells);
      return cells;
    }catch (Exception e){
      Logger.e(LOG_TAG, "Get All Cell Info has error, e: %s", e.getLocalizedMessage());
      e.printStackTrace();
    }
    return Collections.emptyList();
  }

  /**
   * Dispatches on the runtime cell type; a type not handled here gets a bare record with radio
   * type 0, so the output stays as long as the input. Subclasses override this to add types.
   */
  protected CellInfo2 convertCellInfo(CellInfo cellInfo, int mcc, int mnc) {
    CellInfo2 cellInfo2 = null;
    if (cellInfo instanceof CellInfoGsm) {
      cellInfo2 = convertGsmCellInfo((CellInfoGsm) cellInfo, mcc, mnc);
    } else if (cellInfo instanceof CellInfoCdma) {
      cellInfo2 = convertCdmaCellInfo((CellInfoCdma) cellInfo);
    } else if (cellInfo instanceof CellInfoLte) {
      cellInfo2 = convertLteCellInfo((CellInfoLte) cellInfo, mcc, mnc);
    } else {
      cellInfo2 = new CellInfo2();
      cellInfo2.setRadioType(0);
    }
    return cellInfo2;
  }

  private CellInfo2 convertGsmCellInfo(CellInfoGsm cellInfoGsm, int mcc, int mnc) {
    CellInfo2 cellInfo = new CellInfo2();
    CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
    CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
    cellInfo.setCid(cellIdentityGsm.getCid());
    // The GSM ARFCN is stored in the earfcn field, and only from Android N on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      cellInfo.setEarfcn(cellIdentityGsm.getArfcn());
    }
    cellInfo.setCurrent(cellInfoGsm.isRegistered())
        .setLac(cellIdentityGsm.getLac());

    if (isValidGsmIdentity(cellIdentityGsm)) {
      cellInfo.setMcc(cellIdentityGsm.getMcc());
      cellInfo.setMnc(cellIdentityGsm.getMnc());
    } else {
      cellInfo.setMcc(mcc);
      cellInfo.setMnc(mnc);
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      cellInfo.setPsc(cellIdentityGsm.getPsc());
    }
    // rss holds the ASU level and rssi the dBm value; radio type 1 marks GSM records.
    cellInfo.setRss(cellSignalStrengthGsm.getAsuLevel())
        .setRssi((double) cellSignalStrengthGsm.getDbm())
        .setRadioType(1);
    return cellInfo;
  }

  /**
   * Accepts an MCC of 100–999 and an MNC of 0–999: MCC 460 with MNC 1 passes, while an MCC of 0 or
   * Integer.MAX_VALUE fails and the caller substitutes the network values.
   */
  public boolean isValidGsmIdentity(CellIdentityGsm cellIdentityGsm) {
    int mcc = cellIdentityGsm.getMcc();
    int mnc = cellIdentityGsm.getMnc();
    boolean isValid = mcc >= 100 && mcc <= 999 && mnc >= 0 && mnc <= 999;
    if (!isValid) {
      Logger.v(LOG_TAG, "Invalid CellIdentityGsm [mcc=%d, mnc=%d]", mcc, mnc);
    }
    return isValid;
  }

  private CellInfo2 convertCdmaCellInfo(CellInfoCdma cellInfoCdma) {
    CellInfo2 cellInfo = new CellInfo2();

    CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
    CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();

    // CDMA records carry base station, network and system IDs plus the integer latitude and
    // longitude cast to double unchanged; no MCC/MNC is set, and radio type is 2.
    cellInfo.setBasestationId(cellIdentityCdma.getBasestationId())
    .setCurrent(cellInfoCdma.isRegistered())
    .setLatitude((double) cellIdentityCdma.getLatitude())
    .setLongitude((double) cellIdentityCdma.getLongitude())
    .setNetworkId(cellIdentityCdma.getNetworkId())
    .setRss((double) cellSignalStrengthCdma.getAsuLevel())
    .setRssi((double) cellSignalStrengthCdma.getDbm())
    .setRadioType(2)
    .setSystemId(cellIdentityCdma.getSystemId());
    return cellInfo;
  }

  private CellInfo2 convertLteCellInfo(CellInfoLte cellInfoLte, int mcc, int mnc) {
    CellInfo2 cellInfo = new CellInfo2();
    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
    cellInfo.setCi(cellIdentityLte.getCi());
    // The LTE EARFCN is read only from Android N on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      cellInfo.setEarfcn(cellIdentityLte.getEarfcn());
    }
        cellInfo.setCurrent(cellInfoLte.isRegistered());
    if (isValidLteIdentity(cellIdentityLte)) {
      cellInfo.setMcc(cellIdentityLte.getMcc());
      cellInfo.setMnc(cellIdentityLte.getMnc());
    } else {
      cellInfo.setMcc(mcc);
      cellInfo.setMnc(mnc);
    }
        // PCI and TAC complete the LTE identity; radio type 4 marks LTE records.
        cellInfo.setPci(cellIdentityLte.getPci())
            .setRss((double) cellSignalStrengthLte.getAsuLevel())
            .setRssi((double) cellSignalStrengthLte.getDbm())
            .setRadioType(4)
            .setTac(cellIdentityLte.getTac());
    return cellInfo;
  }

  /**
   * Same range check as isValidGsmIdentity, applied to an LTE identity.
   */
  public boolean isValidLteIdentity(CellIdentityLte cellIdentityLte) {
    int mcc = cellIdentityLte.getMcc();
    int mnc = cellIdentityLte.getMnc();
    boolean isValid = mcc >= 100 && mcc <= 999 && mnc >= 0 && mnc <= 999;
    if (!isValid) {
      Logger.v(LOG_TAG, "Invalid CellIdentityLte [mcc=%d, mnc=%d]", mcc, mnc);
    }
    return isValid;
  }



}
