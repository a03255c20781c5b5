/*
 * Collects nearby Wi‑Fi access points as WifiInfo2 records and hands them to one WifiInfoCallback.
 * startScan stores the callback, registers a receiver for the scan-results broadcast and asks
 * WifiManager to scan. If the scan cannot start, cached results are read at once; otherwise
 * mWifiScanReceiver reads them when the broadcast arrives. The scanFailed flag lets only one of
 * these paths call collectScanResults per request, and dispatch consumes the callback and posts it
 * to an executor chosen by syncCallback.
 */
package com.bytedance.location.sdk.module;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseIntArray;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.utils.LocationInfoCollector;
import com.bytedance.bdlocation.utils.PermissionChecker;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import java.util.ArrayList;
import java.util.List;

public class WifiInfoManager {

  private static final String LOG_TAG = "{Location}";
  /**
   * Pending receiver for the current request; dispatchResults and dispatchError null it, so each
   * startScan yields at most one callback invocation.
   */
  private WifiInfoCallback callback;
  /**
   * When false, SSIDs are left off the records of the next non-empty scan; collectScanResults sets
   * it back to true after such a scan, so disabling applies to one scan only.
   */
  private volatile boolean ssidEnabled = true;
  /**
   * True posts the callback to the main executor, false to the single executor; it is cleared
   * after every dispatch, so it must be set again before each startScan that needs it.
   */
  private volatile boolean syncCallback;
  /**
   * Despite the name, marks that results for the current request were already collected: set by
   * startScan's immediate fallback or by the first broadcast, and reset at the start of each
   * startScan.
   */
  private volatile boolean scanFailed = false; // 扫描结果是否已处理
  private volatile boolean logEnabled = false;
  private ExecutorProvider executorHolder = ExecutorProvider.getInstance();

  public static interface WifiInfoCallback {
    void onWifiInfo(List<WifiInfo2> wifiInfos);

    default void onError(int code, String message) {
      Logger.i(LOG_TAG, "get wifiInfos failed, code:%d, message:%s", code, message);
    }
  }

  public WifiInfoManager setSsidEnabled(boolean ssidEnabled) {
    this.ssidEnabled = ssidEnabled;
    return this;
  }

  public WifiInfoManager setSyncCallback(boolean syncCallback) {
    this.syncCallback = syncCallback;
    return this;
  }

  /**
   * 获取wifiInfos，WifiManager.startScan返回false时直接读取缓存的扫描结果
   */
  public void startScan(Context context, WifiInfoCallback callback, boolean logEnabled) {
    // Without a context nothing can be scanned; the callback is stored only so dispatchError can
    // consume it and report code -1.
    if (context == null) {
      Logger.d("IndoorLoc", "The method getAllWifiInfos of WifiInfoManager is executed and context is null");
      this.callback = callback;
      dispatchError(-1, "context is null.");
      return;
    }
    this.logEnabled = logEnabled;
    this.callback = callback;
    WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    // The receiver is registered at most once at a time; it unregisters itself after handling one
    // broadcast, which clears the flag for the next request.
    if (!receiverRegistered) {
      context.registerReceiver(mWifiScanReceiver, intentFilter);
      receiverRegistered = true;
    }
    scanFailed = false;
    // A false return means no broadcast should be expected, so cached results are read
    // immediately; the flag is set first so a later broadcast does not deliver a second time.
    if (!wifiManager.startScan()) {
      Logger.v(LOG_TAG, "WifiInfo: start scan failed.");
      scanFailed = true;
      collectScanResults(context);
    }
  }

  private volatile boolean receiverRegistered = false;
  private BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      long starttime = System.currentTimeMillis() / 1000;
      boolean updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
      if (updated) {
        Logger.v(LOG_TAG, "WifiInfo: scan wifi from broadcast result is success.");
      } else {
        Logger.i(LOG_TAG, "WifiInfo: scan wifi from broadcast result is failed.");
      }
      // Results are collected whether or not EXTRA_RESULTS_UPDATED reports fresh results, but only
      // if startScan's fallback has not already collected them.
      if (!scanFailed) {
        scanFailed = true;
        collectScanResults(context);
      }
      if (receiverRegistered) {
        context.unregisterReceiver(mWifiScanReceiver);
        receiverRegistered = false;
      }
      Logger.d("WifiInfoManager:mWifiScanReceiver excutTime:" + ((System.currentTimeMillis() / 1000) - starttime) + "--success" + updated);
    }
  };

  /**
   * Builds one WifiInfo2 per ScanResult and always ends in dispatchResults, so a missing
   * permission or an empty scan reaches the callback as an empty list, not an error.
   */
  private void collectScanResults(Context context) {
    WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
    List<ScanResult> scanResults = null;

    // Without ACCESS_FINE_LOCATION nothing is read; logEnabled is cleared so this message is
    // logged once until startScan sets it again.
    if (PermissionChecker.hasAnyPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
      scanResults = wifiManager.getScanResults();
    } else {
      if (logEnabled) {
        Logger.d("IndoorLoc", "The method getAllWifiInfos of WifiInfoManager is executed and startScan is finish and no permission");
        logEnabled = false;
      }
    }
    List<WifiInfo2> wifiInfos = new ArrayList<>();
    if (scanResults != null && !scanResults.isEmpty()) {
      //获取当前连接WIFI
      WifiInfo currentWifiInfo = LocationInfoCollector.getConnectionInfo(context, wifiManager);
      int count = scanResults.size();
      for (int i = 0; i < count; i++) {
        ScanResult scanResult = scanResults.get(i);
        WifiInfo2 wifiInfo = new WifiInfo2();
        wifiInfo.setBssid(scanResult.BSSID);
        wifiInfo.setChannel(frequencyToChannel(scanResult.frequency));
        //通过MAC地址比对是否连接的Wifi
        if (currentWifiInfo != null && scanResult.BSSID.equalsIgnoreCase(currentWifiInfo.getBSSID())) {
          wifiInfo.setCurrent(true);
        }
        wifiInfo.setRssi(scanResult.level);
        if (ssidEnabled) {
          wifiInfo.setSsid(scanResult.SSID);
        } else {
          Logger.v(LOG_TAG, "WifiInfo: scan wifiInfos, disable get wifi ssid.");
        }
        // ScanResult.timestamp is microseconds since boot: now minus elapsed time gives boot time
        // in wall-clock ms, the scan offset is added, and the sum becomes seconds. Example:
        // 10,000,000 − 60,000 + 55,000,000/1000 = 9,995,000 ms, stored as 9,995.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
          wifiInfo.setTimestamp((System.currentTimeMillis() - SystemClock.elapsedRealtime() + scanResult.timestamp / 1000) / 1000);
        }
        wifiInfos.add(wifiInfo);
      }
      ssidEnabled = true;
    } else {
      if (logEnabled) {
        Logger.d("IndoorLoc", "The method getAllWifiInfos of WifiInfoManager is executed and startScan is finish and scanResults is empty");
      }
    }
    Logger.v(LOG_TAG, "WifiInfo: scan Finish, wifiInfos count:%d", wifiInfos.size());
    dispatchResults(wifiInfos);
  }


  /**
   * The callback is copied to a local and the field cleared before posting, so any later call for
   * the same request returns without effect.
   */
  private void dispatchResults(final List<WifiInfo2> wifiInfos) {
    final WifiInfoCallback callback = this.callback;
    if (callback == null) {
      return;
    }
    this.callback = null;
    if (syncCallback) {
      executorHolder.getMainExecutor().execute(() -> notifyWifiInfo(callback, wifiInfos));
    } else {
      executorHolder.getSingleExecutor().execute(() -> notifyWifiInfoAsync(callback, wifiInfos));
    }
    syncCallback = false;
  }

  private static void notifyWifiInfoAsync(final WifiInfoCallback callback, final List wifiInfos) {
    callback.onWifiInfo(wifiInfos);
  }

  private static void notifyWifiInfo(WifiInfoCallback callback, List wifiInfos) {
    callback.onWifiInfo(wifiInfos);
  }

  /**
   * Same one-shot, executor-selecting delivery as dispatchResults, but calls onError.
   */
  private void dispatchError(final int code, final String message) {
    final WifiInfoCallback callback = this.callback;
    if (callback == null) {
      return;
    }
    this.callback = null;
    if (syncCallback) {
      executorHolder.getMainExecutor().execute(() -> notifyError(callback, code, message));
    } else {
      executorHolder.getSingleExecutor().execute(() -> notifyErrorAsync(callback, code, message));
    }
    syncCallback = false;
  }

  private static void notifyError(WifiInfoCallback callback, int code, String message) {
    callback.onError(code, message);
  }

  private static void notifyErrorAsync(WifiInfoCallback callback, int code, String message) {
    callback.onError(code, message);
  }

  /**
   * Reverse lookup by a linear value search: 2437 MHz gives channel 6, 5180 gives 36, and a
   * frequency absent from the table, such as 5825, gives -1.
   */
  public int frequencyToChannel(int frequency) {
    final int index = CHANNEL_FREQUENCIES.indexOfValue(frequency);
    if (index >= 0) {
      return CHANNEL_FREQUENCIES.keyAt(index);
    }
    return -1;
  }

  /**
   * Channel number keyed to centre frequency in MHz for 2.4 GHz channels 1–14 and the listed 5 GHz
   * channels; every frequency is distinct, so the value lookup has one answer.
   */
  private static SparseIntArray CHANNEL_FREQUENCIES = new SparseIntArray();

  static {
    CHANNEL_FREQUENCIES.put(1, 2412);
    CHANNEL_FREQUENCIES.put(2, 2417);
    CHANNEL_FREQUENCIES.put(3, 2422);
    CHANNEL_FREQUENCIES.put(4, 2427);
    CHANNEL_FREQUENCIES.put(5, 2432);
    CHANNEL_FREQUENCIES.put(6, 2437);
    CHANNEL_FREQUENCIES.put(7, 2442);
    CHANNEL_FREQUENCIES.put(8, 2447);
    CHANNEL_FREQUENCIES.put(9, 2452);
    CHANNEL_FREQUENCIES.put(10, 2457);
    CHANNEL_FREQUENCIES.put(11, 2462);
    CHANNEL_FREQUENCIES.put(12, 2467);
    CHANNEL_FREQUENCIES.put(13, 2472);
    CHANNEL_FREQUENCIES.put(14, 2484);
    CHANNEL_FREQUENCIES.put(36, 5180);
    CHANNEL_FREQUENCIES.put(40, 5200);
    CHANNEL_FREQUENCIES.put(44, 5220);
    CHANNEL_FREQUENCIES.put(48, 5240);
    CHANNEL_FREQUENCIES.put(52, 5260);
    CHANNEL_FREQUENCIES.put(56, 5280);
    CHANNEL_FREQUENCIES.put(60, 5300);
    CHANNEL_FREQUENCIES.put(64, 5320);
    CHANNEL_FREQUENCIES.put(100, 5500);
    CHANNEL_FREQUENCIES.put(104, 5520);
    CHANNEL_FREQUENCIES.put(108, 5540);
    CHANNEL_FREQUENCIES.put(112, 5560);
    CHANNEL_FREQUENCIES.put(116, 5580);
    CHANNEL_FREQUENCIES.put(120, 5600);
    CHANNEL_FREQUENCIES.put(124, 5620);
    CHANNEL_FREQUENCIES.put(128, 5640);
    CHANNEL_FREQUENCIES.put(132, 5660);
    CHANNEL_FREQUENCIES.put(136, 5680);
    CHANNEL_FREQUENCIES.put(140, 5700);
    CHANNEL_FREQUENCIES.put(149, 5745);
    CHANNEL_FREQUENCIES.put(153, 5765);
    CHANNEL_FREQUENCIES.put(157, 5785);
    CHANNEL_FREQUENCIES.put(161, 5805);
  }

}
