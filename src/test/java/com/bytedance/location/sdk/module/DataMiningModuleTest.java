/*
 * Checks the data-mining upload path against a LocationServer mapped to api.example, with
 * Robolectric faking the device. setUp grants the location and Wi-Fi permissions, gives the
 * WifiManager one scan result, and turns polling off before BDLocationConfig.init, so only a test
 * that asks for polling gets it. shakeUpload turns the shake callback into a returned error or
 * null, and storedRows counts what is kept locally before or after a send. The polling test turns
 * polling on with a consent callback and moves the main looper's fake clock across the 30-second
 * delay.
 */
package com.bytedance.location.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belnevio.read.host.LocationServer;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.module.bluetooth.BDShakeConfig;
import com.bytedance.bdlocation.module.bluetooth.ShakeUploadCallback;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.http.RetrofitHttpClient;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.net.BaseNetRequest;
import com.bytedance.location.sdk.data.net.entity.pb.DataMiningReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Device data (the Wi-Fi scan) collected by the data-mining module, kept in device_data and
 * uploaded to the stand-in server, from a shake upload and from BDLocationConfig's polling.
 */
@RunWith(RobolectricTestRunner.class)
public class DataMiningModuleTest {
    /**
     * Started in each setUp and stopped in tearDown; it records each device-data request it gets.
     */
    private LocationServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = LocationServer.startMapped();
        HttpRequestHelper.setClient(new RetrofitHttpClient());
        BaseNetRequest.setBaseUrl("https://api.example");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // startScan reports failure; the scan results are the preset list below.
        shadowOf(wifi).setStartScanSucceeds(false);
        ScanResult scan = new ScanResult();
        scan.BSSID = "02:00:00:00:00:01";
        // 2437 MHz is channel 6 in the 2.4 GHz band, (2437 - 2407) / 5, which the first test
        // expects in the uploaded row.
        scan.frequency = 2437;
        scan.level = -50;
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        BDLocationConfig.setUploadWIFI(true);
        BDLocationConfig.setWifiNum(30);
        // Off for the shake tests; the polling test turns it on, calls init again, and turns it
        // off at the end.
        BDLocationConfig.setPollingUpload(false);
        BDLocationConfig.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs a shake upload and waits for its callback: null on success, else the error. */
    private BDLocationException shakeUpload() throws Exception {
        CompletableFuture<BDLocationException> result = new CompletableFuture<>();
        BDShakeConfig.startShakeUpload("biz", new ShakeUploadCallback() {
            @Override
            public void onError(BDLocationException e) {
                result.complete(e);
            }

            @Override
            public void onSuccess() {
                result.complete(null);
            }
        });
        // Waits up to 20 seconds; a timeout throws and fails the test.
        return result.get(20, TimeUnit.SECONDS);
    }

    private static int storedRows() throws Exception {
        // Counts the unique ids in the Wi-Fi table on another thread, waiting at most 5 seconds.
        return CompletableFuture.supplyAsync(() -> DaoProvider.getWifiDao().getUniqueIds().size())
                .get(5, TimeUnit.SECONDS);
    }

    @Test
    public void shakeUploadSendsTheScanAndDeletesSentRows() throws Exception {
        assertEquals(null, shakeUpload());
        DataMiningReq sent = (DataMiningReq) server.received("device-data").get(0);
        assertEquals("02:00:00:00:00:01", sent.deviceDatas.get(0).wifis.get(0).BSSID);
        assertEquals(Long.valueOf(6), sent.deviceDatas.get(0).wifis.get(0).channel);
        // After a successful upload the sent rows are gone, so none are left.
        assertEquals(0, storedRows());
    }

    @Test
    public void shakeUploadFailureReachesCallbackAndKeepsRows() throws Exception {
        server.setMode("device-data", LocationServer.Mode.HTTP_500);
        int before = storedRows();
        BDLocationException error = shakeUpload();
        assertEquals("500", error.getCode());
        // Four device-data requests reached the server before the error came back to the callback.
        assertEquals(4, server.count("device-data"));
        // The row written for this upload stays, so there is one more than before.
        assertEquals(before + 1, storedRows());
    }

    /**
     * Idles the main looper and sleeps 50 ms per round until the server has a device-data request
     * or 10 seconds pass; it asserts nothing itself.
     */
    private void waitForUpload() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.count("device-data") == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void pollingUploadStartsAfterTheDelayWithConsent() throws Exception {
        BDLocationConfig.setHostInfo(() -> true);
        BDLocationConfig.setPollingUpload(true);
        BDLocationConfig.setUploadDelayTime(30000);
        BDLocationConfig.setUploadInterval(600000);
        BDLocationConfig.init(app);
        // At 29 seconds the 30000 ms delay hasn't passed, so nothing has been uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, server.count("device-data"));

        // Two more seconds pass the 30-second mark; waitForUpload then keeps idling the looper
        // until the request arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForUpload();
        assertTrue(server.count("device-data") >= 1);
        // Turns polling off again so the setting doesn't carry into the other tests.
        BDLocationConfig.setPollingUpload(false);
    }
}
