/*
 * Drives the location SDK's network requests end to end against a LocationServer that setUp maps
 * to api.example, with RetrofitHttpClient installed as the transport and the base URL pointed at
 * that host. Each test builds a request, sends it, and then checks two things: what the callback
 * heard, through the Heard recorder, and what the server decoded, through server.received and
 * server.count keyed by endpoint name. Before a request, setMode puts one endpoint into a failure
 * case such as HTTP_500, BAD_BODY or NO_ACADD. Tests of the background modules wait by polling
 * with waitFor, and read the database through rows so their queries queue behind the modules' work
 * on the single executor.
 */
package com.bytedance.location.sdk.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.host.LocationServer;
import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.api.SdkConfig;
import com.bytedance.bdlocation.bytelocation.ByteLocationConfig;
import com.bytedance.location.sdk.api.PbCallback;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.base.http.HttpRequestHelper;
import com.bytedance.location.sdk.base.http.HttpResponse;
import com.bytedance.location.sdk.base.http.RetrofitHttpClient;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.db.entity.UniqueSetting;
import com.bytedance.location.sdk.data.prefs.LocationPrefs;
import com.bytedance.location.sdk.data.net.builder.LocationConverter;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.data.net.entity.pb.DeviceLocTrackReq;
import com.bytedance.location.sdk.data.net.entity.pb.LocateReq;
import com.bytedance.location.sdk.data.net.entity.pb.SDKStatusReq;
import com.bytedance.location.sdk.module.model.LatLng2;
import com.bytedance.location.sdk.module.model.PositionTrace2;
import com.bytedance.location.sdk.module.model.PositionTraceRequest;
import com.bytedance.location.sdk.module.model.SdkPermission;
import com.bytedance.location.sdk.module.PositionModuleImpl;
import com.bytedance.location.sdk.module.SdkStatusModuleImpl;
import com.bytedance.location.sdk.module.SettingsProviderImpl;
import com.bytedance.location.sdk.module.model.WifiInfo2;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

/**
 * The network layer against the stand-in location server, over the default transport
 * (RetrofitHttpClient, api.example mapped to the server): the encrypted exchange both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationNetTest {
    /**
     * Started in setUp for each test and stopped in tearDown; tests look up what it received by
     * endpoint name.
     */
    private LocationServer server;

    /** Records what a request's callback heard (the requests call back on the sending thread). */
    static class Heard<T> implements ResultCallback<T> {
        /**
         * Last value passed to onSuccess; a later success would overwrite it.
         */
        T value;
        /**
         * Counts onSuccess calls, so a test can check that a request succeeded exactly once or not
         * at all.
         */
        int successes;
        /**
         * Code and message of the last onFailure; code stays 0 and error null while no failure was
         * heard.
         */
        int code;
        String error;

        @Override
        public void onSuccess(T t) {
            value = t;
            successes++;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.error = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Starts the server with api.example mapped to it, so requests to the base URL set below
        // reach it.
        server = LocationServer.startMapped();
        // All requests here go through this client, except in hostTransportCarriesProtobufPosts,
        // which routes posts to a ByteNetworkApi and resets that to null in its finally block.
        HttpRequestHelper.setClient(new RetrofitHttpClient());
        BaseNetRequest.setBaseUrl("https://api.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a locate model with MCC 460, MNC 0, geocode type 1 and one Wi-Fi per BSSID, all on
     * channel 6, with RSSI falling by 10 per position: two BSSIDs get -50 and -60, so the first is
     * the strongest.
     */
    private static com.bytedance.location.sdk.module.model.LocateRequest locateModel(String... bssids) {
        WifiInfo2[] wifis = new WifiInfo2[bssids.length];
        for (int i = 0; i < bssids.length; i++) {
            wifis[i] = new WifiInfo2().setBssid(bssids[i]).setRssi(-50 - 10 * i).setChannel(6);
        }
        return new com.bytedance.location.sdk.module.model.LocateRequest().setMcc(460).setMnc(0)
                .setGeoCodeType(1).setWifis(Arrays.asList(wifis));
    }

    // Two known access points give the server's computed fix with its city.
    @Test
    public void locateWithKnownWifiGivesServerPositionAndCity() {
        Heard<LocateResult> heard = new Heard<>();
        // The callback runs on the sending thread, so it has finished by the time send returns and
        // heard can be checked at once.
        new LocateRequest(locateModel("aa:bb:cc:dd:ee:ff", "aa:bb:cc:dd:ee:01"), 10, heard).send();

        assertEquals(1, heard.successes);
        assertEquals("Beijing", heard.value.getCity().name);
        assertEquals(39.9, heard.value.getLatLng().latitude, 0.01);
        assertEquals(116.4, heard.value.getLatLng().longitude, 0.01);
        assertEquals(LocateResult.LOCATE_TYPE_PRIMARY, heard.value.getLocateType());
        // server.received holds the decoded protobuf requests per endpoint, so the cast to
        // LocateReq shows what the client actually encoded; MCC 460 and the first BSSID come from
        // locateModel.
        LocateReq sent = (LocateReq) server.received("locate").get(0);
        assertEquals(Long.valueOf(460), sent.MCC);
        assertEquals("aa:bb:cc:dd:ee:ff", sent.wifis.get(0).BSSID);

        // Converts the result into the public ByteLocation; the city code and address come from
        // the server's reply for the same fix.
        ByteLocation location = LocationConverter.toByteLocation(heard.value);
        assertEquals("1816670", location.getCityCode());
        assertEquals("1 Road, Beijing", location.getAddress());
    }

    // Unknown access points: the client hears the server's error and an error report goes up.
    @Test
    public void locateWithUnknownWifiFailsAndReportsTheError() {
        Heard<LocateResult> heard = new Heard<>();
        new LocateRequest(locateModel("00:00:00:00:00:01"), 10, heard).send();

        assertEquals(0, heard.successes);
        assertEquals(4004, heard.code);
        // Exactly one report per failed locate; its body is JSON text that carries the server's
        // code 4004 and its message.
        assertEquals(1, server.count("report"));
        String report = (String) server.received("report").get(0);
        assertTrue(report, report.contains("\"code\":4004") && report.contains("no known wifi or cell"));
    }

    // An HTTP error reaches the callback with its code, and the report carries the log id.
    @Test
    public void locateHttpErrorReportsCodeAndLogId() {
        // Only the locate endpoint is switched, so the report of the failure still reaches the
        // server, carrying the log id log-500.
        server.setMode("locate", LocationServer.Mode.HTTP_500);
        Heard<LocateResult> heard = new Heard<>();
        new LocateRequest(locateModel("aa:bb:cc:dd:ee:ff"), 10, heard).send();

        assertEquals(500, heard.code);
        assertEquals("response code is not 200", heard.error);
        assertTrue((String) server.received("report").get(0),
                ((String) server.received("report").get(0)).contains("\"log_id\":\"log-500\""));
    }

    // A reply that no protobuf reads ends the call with a failure.
    @Test
    public void locateUnreadableReplyFailsTheCall() {
        server.setMode("locate", LocationServer.Mode.BAD_BODY);
        Heard<LocateResult> heard = new Heard<>();
        new LocateRequest(locateModel("aa:bb:cc:dd:ee:ff"), 10, heard).send();

        assertEquals(0, heard.successes);
        // -1 is the code for a reply that can't be parsed, unlike the HTTP status 500 passed on in
        // the previous test.
        assertEquals(-1, heard.code);
    }

    // A host transport (ByteNetworkApi) takes the protobuf posts: it gets the exchange headers, the
    // callback gets lower-case header names; a non-200 answer reaches onFailure (mended).
    @Test
    public void hostTransportCarriesProtobufPosts() {
        Map<String, String> seen = new HashMap<>();
        // One-element array so the lambda can read a status the test changes between the two
        // posts: 200 for the first, 503 for the second.
        int[] status = {200};
        // The host API records the request headers and echoes the posted bytes back, with a
        // Content-Encrypting header of ACADD under a mixed-case name.
        ByteLocationConfig.setByteNetworkApi((url, headers, bytes, custom) -> {
            seen.putAll(headers);
            HttpResponse response = new HttpResponse();
            response.setStatusCode(status[0]);
            response.setHeaders(Collections.singletonMap("Content-Encrypting", "ACADD"));
            response.setBody(new ByteArrayInputStream(bytes));
            return response;
        });
        List<String> heard = new ArrayList<>();
        PbCallback callback = new PbCallback() {
            @Override
            public void onResponse(Map<String, String> headers, InputStream body) {
                // The header is read by its lower-case name; getting ACADD shows that the response
                // header names were lower-cased on the way to the callback.
                heard.add(headers.get("content-encrypting"));
            }

            @Override
            public void onFailure(int code, String error) {
                heard.add(String.valueOf(code));
            }
        };
        // The finally block clears the host API even if a post throws, so it is not left set for
        // later tests.
        try {
            HttpRequestHelper.postProtobufBytes("https://api.example/x", "k", new byte[]{1}, 10, callback);
            status[0] = 503;
            HttpRequestHelper.postProtobufBytes("https://api.example/x", "k", new byte[]{1}, 10, callback);
        } finally {
            ByteLocationConfig.setByteNetworkApi(null);
        }
        assertEquals("ADD", seen.get("content-encrypting"));
        assertEquals("k", seen.get("encryption"));
        // One entry per post, in order: the header value from the 200 reply, then the status 503
        // passed to onFailure.
        assertEquals(Arrays.asList("ACADD", "503"), heard);
    }

    // The settings provider fetches the server's settings and serves them; a failing server
    // (HTTP 500: retried three times) leaves the defaults. Also the crossed data-mining fields.
    @Test
    public void settingsProviderServesFetchedSettingsAndKeepsDefaultsOnFailure() throws Exception {
        // DaoProvider needs the application before the region DAO below can be used.
        DaoProvider.initialize(RuntimeEnvironment.getApplication());
        SettingsProviderImpl provider = SettingsProviderImpl.getInstance();
        // A stored row younger than 12 h would skip the fetch: start from none.
        CompletableFuture.runAsync(() -> {
            for (UniqueSetting row; (row = DaoProvider.getRegionDao().getOldest()) != null; ) {
                DaoProvider.getRegionDao().delete(row);
            }
        }).get();
        server.setMode("settings", LocationServer.Mode.HTTP_500);
        provider.refresh(10);
        // Four settings requests are the first try plus three retries; the sleep then lets the
        // provider finish before the check that the 24-hour default interval stayed.
        waitFor(() -> server.count("settings") == 4);
        Thread.sleep(200);
        assertEquals(24, provider.getConfig().getSdkStatusReport().getIntervalHours());

        server.setMode("settings", LocationServer.Mode.OK);
        provider.refresh(10);
        // The interval changing to 6 hours shows that the fetched settings were applied; the other
        // values are read from that same config.
        waitFor(() -> provider.getConfig().getSdkStatusReport().getIntervalHours() == 6);
        ReportConfig config = provider.getConfig();
        assertEquals(80, config.getLocate().getMaxWifiCount());
        assertFalse(config.getLocate().isUploadEnabled());
        assertEquals(Arrays.asList(20L, 50L), config.getLocate().getAllowList());
        assertEquals(20, config.getDataMining().getMinCellCount());
        assertEquals(0.6, config.getDataMining().getConfidenceRatio(), 1e-9);
    }

    /**
     * Polls every 20 ms for up to 10 seconds, then asserts the condition once more, so a timeout
     * fails the test instead of returning quietly.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // A position trace from a fix is stored and, the upload being due, sent to
    // device-loc-track; the sent rows are deleted. A reply without ACADD is retried, then fails.
    @Test
    public void positionTracesAreStoredUploadedAndDeleted() throws Exception {
        // Other tests' location clients may still feed traces: look for this one only.
        Application app = RuntimeEnvironment.getApplication();
        // A client whose base URL is api.example; it is destroyed once the stored-trace part of
        // the test is done.
        SdkConfig client = new SdkConfig.Builder(app).setBaseUrl("https://api.example").build();
        // The query does nothing; the call only waits until the work already queued on the single
        // executor has run.
        rows(() -> 0);
        // A last-upload time of 1 lies far in the past, so the upload is due at once.
        LocationPrefs.getInstance(app).putLong("key_postion_track_last_upload", 1L);
        // Latitude 1.5 marks this trace, so the waits below can pick it out from traces stored by
        // other tests.
        new PositionModuleImpl(app, client).onDataAdded(new PositionTrace2(new LatLng2().setLatitude(1.5).setLongitude(2)));
        waitFor(() -> server.received("device-loc-track").stream().anyMatch(r -> ((DeviceLocTrackReq) r)
                .positionTraces.stream().anyMatch(t -> t.latLng.latitude == 1.5)));
        // The count runs through rows on the single executor and has to reach zero, meaning the
        // uploaded trace was deleted.
        waitFor(() -> rows(() -> (int) new DataConverter().toModuleInfos(DaoProvider.getSensorDao().getAll())
                .stream().filter(t -> t.getLatLng().getLatitude() == 1.5).count()) == 0);
        client.destroy();

        // From here a TrackRequest is sent directly; every reply lacks ACADD, so the client
        // retries.
        server.setMode("device-loc-track", LocationServer.Mode.NO_ACADD);
        PositionTraceRequest request = new PositionTraceRequest();
        request.setPositionTraces(Collections.singletonList(new PositionTrace2(new LatLng2())));
        Heard<Object> failed = new Heard<>();
        int before = server.count("device-loc-track");
        new TrackRequest(request, 10, failed).send();
        // Four sends, the first try and three retries, counted from before so that uploads from
        // the first part don't skew the number.
        assertEquals(4, server.count("device-loc-track") - before);
        // After the last retry, the failure carries -1 and a message ending in "isn't ACADD."
        assertEquals(-1, failed.code);
        assertTrue(failed.error.endsWith("isn't ACADD."));
    }

    // The cache statistics of the stored permission snapshots go to sdk-status when due;
    // the sent rows are deleted.
    @Test
    public void sdkStatusIsUploadedWhenDue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig client = new SdkConfig.Builder(app).setBaseUrl("https://api.example").build();
        // Drains the single executor before the module is set up.
        rows(() -> 0);
        // The same due-upload setup as in the trace test, here under the sdk-status key.
        LocationPrefs.getInstance(app).putLong("key_sdk_status_last_upload", 1L);
        SdkStatusModuleImpl module = new SdkStatusModuleImpl(app, client);
        SdkPermission permission = new SdkPermission();
        // The cell cache flag makes the uploaded statistics count at least one cell cache hit,
        // which the first wait looks for.
        permission.setCellCache(true);
        module.savePermission(permission);
        module.start();
        waitFor(() -> server.received("sdk-status").stream().anyMatch(r -> ((SDKStatusReq) r).cellCacheHitCount >= 1));
        waitFor(() -> rows(() -> (int) DataConverter.toModuleList(DaoProvider.getCellDao().getAll())
                .stream().filter(SdkPermission::isCellCache).count()) == 0);
        client.destroy();
    }

    /** Runs a query on the modules' single executor, after the work queued there. */
    private static int rows(java.util.function.Supplier<Integer> query) {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        // Any failure, including the 5-second timeout, is rethrown as an AssertionError so that
        // the test fails.
        ExecutorProvider.getInstance().getSingleExecutor().execute(() -> result.complete(query.get()));
        try {
            return result.get(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
