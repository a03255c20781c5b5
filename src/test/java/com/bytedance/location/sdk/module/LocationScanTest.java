/*
 * Checks how the scans turn Android system data into the engine's models: OperatorInfo reads cells
 * and MCC/MNC pairs from TelephonyManager, and WifiInfoManager reads Wi-Fi results once the scan
 * broadcast arrives. Robolectric shadows supply the cell list, operator strings and scan results,
 * and each test grants its own permissions, so the test that grants none sees both scans come back
 * empty. scanWifi bridges the asynchronous scan to the test thread with a future that the scan's
 * callback completes.
 */
package com.bytedance.location.sdk.module;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.bytedance.location.sdk.module.model.CellInfo2;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The cell and Wi-Fi scans the engine sends to the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationScanTest {
    /**
     * The Robolectric application; each test grants its own permissions on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cellsAndMccMncComeFromTelephony() {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setCi(123)
                        .setTac(456).build()).build()));
        shadowOf(tm).setSimOperator("310260");
        shadowOf(tm).setNetworkOperator("46001");

        List<CellInfo2> cells = OperatorInfo.scanCellInfo(app, "test");
        assertEquals(1, cells.size());
        CellInfo2 cell = cells.get(0);
        // The LTE cell's radio type comes out as 4.
        assertEquals(4, cell.getRadioType());
        assertEquals(460, cell.getMcc());
        // The MNC string "00" becomes the number 0.
        assertEquals(0, cell.getMnc());
        assertEquals(123, cell.getCi());
        assertEquals(456, cell.getTac());
        // A cell built as registered reads as the current cell.
        assertTrue(cell.isCurrent());
        // Operator strings split into a three-digit MCC and the rest as MNC: "310260" gives (310,
        // 260) and "46001" gives (460, 1).
        assertEquals(Pair.create(310, 260), OperatorInfo.getSimMccMnc(app));
        assertEquals(Pair.create(460, 1), OperatorInfo.getNetworkMccMnc(app));
    }

    @Test
    public void wifiScanGivesChannelAndRssiOfEachResult() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        WifiManager wm = app.getSystemService(WifiManager.class);
        shadowOf(wm).setScanResults(Collections.singletonList(new WifiScanResultBuilder()
                .setBssid("aa:bb:cc:dd:ee:ff").setFrequency(2437).setRssi(-50).build()));

        List<WifiInfo2> wifis = scanWifi();
        assertEquals(1, wifis.size());
        assertEquals("aa:bb:cc:dd:ee:ff", wifis.get(0).getBssid());
        // Frequency 2437 MHz gives channel 6: (2437 - 2407) / 5.
        assertEquals(6, wifis.get(0).getChannel());
        assertEquals(-50, wifis.get(0).getRssi());
    }

    @Test
    public void withoutPermissionsBothScansAreEmpty() throws Exception {
        // No permission is granted in this test, so both scans are expected to be empty even
        // though data is preset.
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().build()));
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(
                new WifiScanResultBuilder().setBssid("aa:bb:cc:dd:ee:ff").setFrequency(2437).build()));

        assertTrue(OperatorInfo.scanCellInfo(app, "test").isEmpty());
        assertTrue(scanWifi().isEmpty());
    }

    /** One scan round: the results arrive with the scan broadcast, on the engine's executor. */
    private List<WifiInfo2> scanWifi() throws Exception {
        CompletableFuture<List<WifiInfo2>> result = new CompletableFuture<>();
        new WifiInfoManager().startScan(app, result::complete, false);
        // Sending SCAN_RESULTS_AVAILABLE_ACTION and idling the main looper delivers the scan-done
        // broadcast; get then waits up to 5 seconds for the callback with the results.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return result.get(5, TimeUnit.SECONDS);
    }
}
