/*
 * Drives BDLocationClient end to end under Robolectric. GPS fixes are pushed through the shadow
 * LocationManager, the main looper is idled by hand, and results land in the shared fixes and
 * errors lists through one callback. setUp swaps in OfflineClient, so each engine request is
 * recorded in requests and then fails. tearDown restores the process-wide HTTP client, JSON config
 * and background flag. Network-mode tests either start LocationServer with a real HTTP client or
 * hold OfflineClient's locate call with locateGate, and the helpers fix, idle, idleFor and
 * awaitRequest pace each step.
 */
package com.bytedance.bdlocation.client;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belnevio.read.host.LocationServer;
import com.belnevio.read.plugin.luckydog.BDLocationHelper;
import com.bytedance.apm.ApmAgent;
import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.bytelocation.ByteLocationConfig;
import com.bytedance.location.sdk.api.JsonCallback;
import com.bytedance.location.sdk.api.LogHolder;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.api.ResponseCallback;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.http.RetrofitHttpClient;
import com.bytedance.location.sdk.module.ProxyPermissionActivity;
import com.bytedance.location.sdk.module.ProxySettingsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Locating through the client the app uses: BDLocationClient over ByteLocationImpl and the engine. */
@RunWith(RobolectricTestRunner.class)
public class BDLocationClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = app.getSystemService(LocationManager.class);
    /**
     * Copy-on-write lists, because callbacks and transport calls can arrive on other threads while
     * the test thread reads these lists.
     */
    private final List<BDLocation> fixes = new CopyOnWriteArrayList<>();
    private final List<BDLocationException> errors = new CopyOnWriteArrayList<>();
    /**
     * Each URL the engine sends to through OfflineClient, in order; awaitRequest polls this list
     * and the stop test counts the locate entries in it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The HttpRequestHelper client in place before setUp, put back in tearDown so the offline
     * transport does not leak into other tests.
     */
    private LogHolder previousClient;
    /** While set, a locate request waits for it to open, then fails with a log id (which sends a report). */
    private volatile CountDownLatch locateGate;
    /**
     * One callback shared by the tests: each fix and each error is appended, so tests assert on
     * counts and order.
     */
    private final BDLocationClient.Callback callback = new BDLocationClient.Callback() {
        @Override
        public void onLocationChanged(BDLocation location) {
            fixes.add(location);
        }

        @Override
        public void onError(BDLocationException e) {
            errors.add(e);
        }
    };

    @Before
    public void setUp() {
        // Permissions are granted and GPS is enabled by default; tests that need the denied or
        // disabled paths undo this first.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the engine's server is offline: every request fails at once
        previousClient = HttpRequestHelper.client;
        ByteLocationConfig.setHttpClient(new OfflineClient());
        // Passing true here lets the client locate; the consent test passes false and expects an
        // error instead.
        BDLocationHelper.INSTANCE.setParameter(true, app);
        BDLocationHelper.INSTANCE.initBDLocation();
    }

    @After
    public void tearDown() {
        // Resets the static configs that tests change, since the next test runs in the same
        // process.
        ByteLocationConfig.setHttpClient(null);
        ByteLocationConfig.setJsonConfig(null);
        HttpRequestHelper.setClient(previousClient);
        HttpRequestHelper.setUseCustomClient(false);
        BDLocationHelper.INSTANCE.isEnterBackground(false);
    }

    @Test
    public void getLocationGivesOneGpsFixAsBDLocation() {
        // Mode 1 locates by GPS with a 5000 ms timeout; getLocation is one-shot, so the second fix
        // below is dropped.
        new BDLocationClient("x").setLocationMode(1).setLocationTimeOut(5000).getLocation(callback);
        fix(39.9, 116.4, 1_700_000_000_123L);
        fix(40.0, 116.5, 1_700_000_001_123L);
        idleFor(10);

        assertEquals(1, fixes.size());
        BDLocation location = fixes.get(0);
        assertEquals(39.9, location.getLatitude(), 1e-9);
        assertEquals(116.4, location.getLongitude(), 1e-9);
        assertEquals("wgs84", location.getCoordinateSystem());
        // The fix time loses its milliseconds: 1_700_000_000_123 becomes 1_700_000_000_000.
        assertEquals(1_700_000_000_000L, location.getTime());
        assertEquals(1, location.getLocationType());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void getLocationInNetworkModeGivesTheServersFix() throws Exception {
        // This test replaces the offline transport with a real Retrofit client talking to
        // LocationServer, and expects a Shanghai fix back.
        LocationServer server = LocationServer.startMapped();
        ByteLocationConfig.setHttpClient(null);
        HttpRequestHelper.setClient(new RetrofitHttpClient());
        HttpRequestHelper.setUseCustomClient(false);
        WifiManager wm = app.getSystemService(WifiManager.class);
        // startScan reports failure, while getScanResults still returns the two entries set below.
        shadowOf(wm).setStartScanSucceeds(false);
        shadowOf(wm).setScanResults(java.util.Arrays.asList(
                new WifiScanResultBuilder().setBssid("11:22:33:44:55:66").setFrequency(2437).setRssi(-50).build(),
                new WifiScanResultBuilder().setBssid("11:22:33:44:55:77").setFrequency(2437).setRssi(-60).build()));
        try {
            // Mode 0 asks the server instead of GPS.
            new BDLocationClient("x").setLocationMode(0).setLocationTimeOut(10000).getLocation(callback);
            // The reply arrives on an HTTP thread, so the loop idles the main looper and sleeps in
            // real time for up to 10 s until a fix or error appears.
            long end = System.currentTimeMillis() + 10_000;
            while (fixes.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
        } finally {
            // The server is stopped in finally, so a failed wait does not leave it running.
            server.stop();
        }

        assertEquals(1, fixes.size());
        assertEquals("Shanghai", fixes.get(0).getCity());
        assertEquals(31.23, fixes.get(0).getLatitude(), 0.01);
        assertEquals(1, server.count("locate"));
    }

    @Test
    public void withoutAFixTheTimeOutStopsTheLocate() {
        new BDLocationClient("x").setLocationMode(1).setLocationTimeOut(5000).getLocation(callback);
        idle();
        // Before the timeout, the GPS provider is enabled and the client holds a location request
        // on it.
        assertFalse(lm.getProviders(true).isEmpty());
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Six seconds of looper time pass the 5000 ms timeout with no fix delivered.
        idleFor(6);

        assertEquals(1, errors.size());
        // The timeout reaches the callback as code "4" and the GPS request is removed, so a fix
        // arriving afterwards is not delivered.
        assertEquals("4", errors.get(0).getCode());
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        fix(39.9, 116.4, 1_700_000_000_123L);
        assertTrue(fixes.isEmpty());
    }

    @Test
    public void beforeInitOrWithoutConsentTheCallbackHearsAnError() throws Exception {
        // Consent is turned off first, so this getLocation fails with code "3".
        BDLocationHelper.INSTANCE.setParameter(false, app);
        new BDLocationClient("x").getLocation(callback);
        // sContext is then cleared by reflection, so the client sees an uninitialised config and
        // fails with "2"; finally puts it back so later tests still find the config initialised.
        Field context = BDLocationConfig.class.getDeclaredField("sContext");
        context.setAccessible(true);
        Object initialised = context.get(null);
        context.set(null, null);
        try {
            new BDLocationClient("x").startLocation(callback);
        } finally {
            context.set(null, initialised);
        }

        assertEquals(2, errors.size());
        assertEquals("3", errors.get(0).getCode());
        assertEquals("2", errors.get(1).getCode());
        // Neither failure registered a GPS request.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void startLocationGivesAFixPerUpdateUntilStop() {
        // Continuous mode with a 1000 ms interval: each fix before stopLocation is delivered, one
        // per update.
        BDLocationClient client = new BDLocationClient("x").setLocationMode(1).setLocationInterval(1000);
        client.startLocation(callback);
        fix(39.9, 116.4, 1_700_000_000_000L);
        idleFor(1);
        fix(39.91, 116.41, 1_700_000_001_000L);
        idleFor(1);
        // After stop, one more fix and 130 s of looper time produce no callback, neither a fix nor
        // an error.
        client.stopLocation();
        fix(39.92, 116.42, 1_700_000_002_000L);
        idleFor(130);

        assertEquals(2, fixes.size());
        assertEquals(39.91, fixes.get(1).getLatitude(), 1e-9);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void continuationLocationKeepsLocating() {
        // continuationLocation is driven through the helper, with no client of the test's own;
        // after 3 s a GPS request must be active.
        BDLocationHelper.INSTANCE.continuationLocation();
        idleFor(3);
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void aNetworkResultArrivingAfterStopDoesNotRestartTheLoop() throws Exception {
        WifiManager wm = app.getSystemService(WifiManager.class);
        shadowOf(wm).setStartScanSucceeds(false);
        shadowOf(wm).setScanResults(Collections.singletonList(new WifiScanResultBuilder()
                .setBssid("aa:bb:cc:dd:ee:ff").setFrequency(2437).setRssi(-50).build()));
        // The gate holds the locate request on its transport thread until the client is stopped,
        // so the result only arrives after stopLocation.
        locateGate = new CountDownLatch(1);
        BDLocationClient client = new BDLocationClient("x").setLocationMode(0).setLocationInterval(1000);
        client.startLocation(callback);
        // Waits until the locate is in flight and blocked on the gate.
        awaitRequest("/location/bytelocation/v1/locate");
        client.stopLocation();
        // Releasing the gate fails the locate with a log id, which sends the report awaited next.
        locateGate.countDown();
        awaitRequest("/location/bytelocation/v1/report");
        // Looper time, then a real pause for background threads, then looper time again, so any
        // restarted loop has room to issue a second locate.
        idleFor(5);
        Thread.sleep(500);
        idleFor(5);

        // There is still one locate, and the late failure reached neither callback list.
        assertEquals(1, requests.stream().filter(url -> url.endsWith("/locate")).count());
        assertTrue(fixes.isEmpty() && errors.isEmpty());
    }

    @Test
    public void withoutPermissionTheProxyAsksAndTheGrantLocatesAndStartsTheModule() {
        // With permissions denied, the client starts the permission proxy instead of asking the
        // LocationManager.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        WifiManager wm = app.getSystemService(WifiManager.class);
        shadowOf(wm).setStartScanSucceeds(false);
        shadowOf(wm).setScanResults(Collections.singletonList(new WifiScanResultBuilder()
                .setBssid("aa:bb:cc:dd:ee:ff").setFrequency(2437).setRssi(-50).build()));
        new BDLocationClient("x").setLocationMode(1).getLocation(callback);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProxyPermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        ActivityController<ProxyPermissionActivity> proxy =
                Robolectric.buildActivity(ProxyPermissionActivity.class, intent).create();
        // Permissions are granted before the result is delivered, as they would be after the user
        // accepts the system dialog.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        proxy.get().onRequestPermissionsResult(100, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The granted result resumes the pending locate, so this fix reaches the callback and the
        // proxy finishes.
        fix(39.9, 116.4, 1_700_000_000_123L);

        assertTrue(proxy.get().isFinishing());
        assertEquals(1, fixes.size());
        // A device-data request shows the module was started after the grant.
        awaitRequest("/location/bytelocation/v1/device-data");
    }

    @Test
    public void deniedPermissionGpsOffAndGpsConfiguredOffReachTheCallerAsMappedErrors() {
        // Three failures in order: permission denied at the proxy, GPS provider off, and GPS
        // turned off by the JSON config.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        new BDLocationClient("x").setLocationMode(1).getLocation(callback);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(ProxyPermissionActivity.class, intent).create().get()
                .onRequestPermissionsResult(100, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // With permissions back, the GPS provider is disabled while the network provider stays on,
        // and mode 1 then fails with code "1".
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new BDLocationClient("x").setLocationMode(1).getLocation(callback);
        idle();
        // the process-wide JSON config reaches the engine: GPS off there is error 103
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ByteLocationConfig.setJsonConfig("{\"enableUseGNSS\":false}");
        new BDLocationClient("x").setLocationMode(1).getLocation(callback);
        idle();

        assertEquals(3, errors.size());
        assertEquals("30", errors.get(0).getCode());
        assertEquals("1", errors.get(1).getCode());
        assertEquals("42", errors.get(2).getCode());
        assertTrue(fixes.isEmpty());
    }

    @Test
    public void withTheLocationServiceOffTheSettingsProxyOpensAndItsReturnLocates() {
        // Both providers are off, so the client opens the settings proxy, which in turn starts the
        // location-source settings screen for a result.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        new BDLocationClient("x").setLocationMode(1).getLocation(callback);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProxySettingsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ProxySettingsActivity> proxy =
                Robolectric.buildActivity(ProxySettingsActivity.class, intent).create();
        Intent settings = shadowOf(proxy.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is enabled before the result comes back, so the proxy's return resumes the locate
        // and the next fix is delivered.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(proxy.get()).receiveResult(settings, Activity.RESULT_OK, null);
        fix(39.9, 116.4, 1_700_000_000_123L);

        assertTrue(proxy.get().isFinishing());
        assertEquals(1, fixes.size());
    }

    @Test
    public void theLocateTraceCarriesTheAppBackgroundState() throws Exception {
        // Each startLocation emits a bd_location_trace event whose category carries the biz name
        // given to the client and the background flag at that time.
        BDLocationHelper.INSTANCE.isEnterBackground(true);
        BDLocationClient client = new BDLocationClient("bg").setLocationMode(1).setLocationInterval(1000);
        client.startLocation(callback);
        client.stopLocation();
        BDLocationHelper.INSTANCE.isEnterBackground(false);
        client.startLocation(callback);
        client.stopLocation();

        List<Boolean> background = new CopyOnWriteArrayList<>();
        // ApmAgent.SENT may hold events from other tests, so events are filtered by service and by
        // the biz "bg" used only here.
        for (JSONObject event : ApmAgent.SENT) {
            JSONObject category = event.getJSONObject("category");
            if ("bd_location_trace".equals(event.getString("service")) && "bg".equals(category.getString("biz"))) {
                background.add(category.getBoolean("background"));
            }
        }
        // One event per start: true while backgrounded, false after.
        assertEquals(List.of(true, false), background);
    }

    /**
     * Pushes a GPS fix through the shadow LocationManager, stamped with the current elapsed
     * realtime, then idles so callbacks posted to the main looper run before the test asserts.
     */
    private void fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    /**
     * Runs the tasks due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper clock by the given seconds, running delayed tasks such as timeouts
     * and interval ticks.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper each turn because the engine may
     * post follow-up work there; fails with the URLs seen so far.
     */
    private void awaitRequest(String path) {
        long end = System.currentTimeMillis() + 10_000;
        while (requests.stream().noneMatch(url -> url.endsWith(path))) {
            assertTrue("no request to " + path + " in " + requests, System.currentTimeMillis() < end);
            idle();
            Thread.yield();
        }
    }

    /** A transport with no server behind it: records each request and fails it. */
    private class OfflineClient implements LogHolder {
        @Override
        public void sendProtobuf(String host, java.util.Map<String, String> headers, PbCallback callback) {
            // Each send records its URL before failing, so tests see every request even though
            // none succeeds.
            requests.add(host);
            callback.onFailure(-1, "offline");
        }

        @Override
        public void sendJson(String host, java.util.Map<String, String> headers, String body, JsonCallback callback) {
            requests.add(host);
            callback.onFailure(-1, "offline");
        }

        @Override
        public void sendProtobufBytes(String host, java.util.Map<String, String> headers, byte[] body,
                                      PbCallback callback) {
            requests.add(host);
            // The volatile gate is read once, so the null check and the await use the same latch.
            CountDownLatch gate = locateGate;
            // Only locate requests wait, and only while a gate is set; other calls fail at once
            // below.
            if (gate != null && host.endsWith("/locate")) {
                try {
                    // Blocks this transport thread for up to 10 s; on timeout or interrupt the
                    // call still fails.
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                callback.onFailure(-1, "offline,log-1");
                return;
            }
            callback.onFailure(-1, "offline");
        }

        @Override
        public void sendJsonBytes(String host, java.util.Map<String, String> headers, byte[] body,
                                  ResponseCallback callback) {
            requests.add(host);
            // A null callback is allowed here; the request is still recorded.
            if (callback != null) {
                callback.onFailure(-1, "offline");
            }
        }
    }
}
