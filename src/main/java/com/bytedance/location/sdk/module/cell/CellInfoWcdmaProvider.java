/*
 * Extends the API 17 cell reader with WCDMA support: convertCellInfo checks for CellInfoWcdma
 * first and converts it here, and passes every other cell type to the parent's converters. MCC/MNC
 * fall back to the network values on the same range check used for GSM and LTE.
 */
package com.bytedance.location.sdk.module.cell;

import android.os.Build;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthWcdma;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.module.model.CellInfo2;

public class CellInfoWcdmaProvider extends CellInfoApi17Provider {

  @Override
  protected CellInfo2 convertCellInfo(CellInfo cellInfo, int mcc, int mnc) {
    if (cellInfo instanceof CellInfoWcdma) {
      return convertWcdmaCellInfo((CellInfoWcdma) cellInfo, mcc, mnc);
    }
    return super.convertCellInfo(cellInfo, mcc, mnc);
  }

  private CellInfo2 convertWcdmaCellInfo(CellInfoWcdma cellInfoWcdma, int mcc, int mnc) {
    CellInfo2 cellInfo = new CellInfo2();
    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
    cellInfo.setCid(cellIdentityWcdma.getCid());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // The WCDMA UARFCN is stored in the earfcn field, and only from Android N on.
      cellInfo.setEarfcn(cellIdentityWcdma.getUarfcn());
    }
        cellInfo.setCurrent(cellInfoWcdma.isRegistered())
            .setLac(cellIdentityWcdma.getLac());
    if (isValidWcdmaIdentity(cellIdentityWcdma)) {
      cellInfo.setMcc(cellIdentityWcdma.getMcc());
      cellInfo.setMnc(cellIdentityWcdma.getMnc());
    } else {
      cellInfo.setMcc(mcc);
      cellInfo.setMnc(mnc);
    }
        // Unlike the GSM path, PSC is copied on every version; radio type 3 marks WCDMA records.
        cellInfo.setPsc(cellIdentityWcdma.getPsc())
            .setRss((double) cellSignalStrengthWcdma.getAsuLevel())
            .setRssi((double) cellSignalStrengthWcdma.getDbm())
            .setRadioType(3);
    return cellInfo;
  }

  /**
   *  检查WCDMA基站的有效性
   * @param wcdma WCDMA基站信息
   * @return 是否有效
   */
  public boolean isValidWcdmaIdentity(CellIdentityWcdma wcdma) {
    // Example: MCC 310 with MNC 260 passes, while an MCC of 0 or an MNC of 1000 fails.
    int mcc = wcdma.getMcc();
    int mnc = wcdma.getMnc();
    boolean isValid = mcc >= 100 && mcc <= 999 && mnc >= 0 && mnc <= 999;
    if (!isValid) {
      Logger.v(LOG_TAG, "Invalid CellIdentityWcdma [mcc=%d, mnc=%d]", mcc, mnc);
    }
    return isValid;
  }

}
