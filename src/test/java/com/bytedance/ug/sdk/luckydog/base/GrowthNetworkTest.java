/*
 * Sends requests through the growth SDK's network stack to a GrowthServer and checks what its
 * interceptors add or change. The server and the interceptors are set up once, on the first setUp,
 * and kept in static state. Each setUp then installs a host, initialises ConfigManager with an
 * event config that records app-log event names in APP_LOG, and initialises the settings updater.
 * Tests read back the requests the server received by path and wait on background effects with
 * waitFor. The last tests call the common-parameter builder and the mapping of network exceptions
 * to error codes directly, without the server.
 */
package com.bytedance.ug.sdk.luckydog.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.belnevio.read.host.GrowthServer;
import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAppConfig;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogNetworkConfig;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogEventConfig;
import com.bytedance.ug.sdk.luckydog.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.network.CommonApi;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkExceptionUtil;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkWrapper;
import com.bytedance.ug.sdk.luckydog.base.network.ServiceFactory;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsListener;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsStore;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogVersion;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

/**
 * Requests to the stand-in server through the SDK's interceptors. Its own sandbox (the extra
 * instrumented package sets it apart) keeps one set of global interceptors, whatever else ran.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckydog.base.network")
public class GrowthNetworkTest {
    /**
     * Static and guarded by the null check in setUp, so the server starts once and the
     * interceptors are added once for all tests.
     */
    private static GrowthServer server;
    /**
     * Static, so it collects events across tests; a copy-on-write list lets events be added from
     * other threads while a test reads it.
     */
    private static final List<String> APP_LOG = new CopyOnWriteArrayList<>();
    /**
     * Installed anew in every setUp; its deviceId is what the request query must carry.
     */
    private StandInHost host;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = GrowthServer.start();
            ServiceFactory.addInterceptors();
        }
        host = StandInHost.install();
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app, new LuckyDogConfig.Builder()
                .setAppConfig(new LuckyDogAppConfig()).setEventConfig(new ILuckyDogEventConfig() {
                    @Override
                    public void onMonitorEvent(MonitorEvent event) {
                    }

                    @Override
                    public void onAppLogEvent(String event, JSONObject param) {
                        APP_LOG.add(event);
                    }

                    @Override
                    public void onALogEvent(int level, String tag, String msg, Throwable tr) {
                    }

                    @Override
                    public void onSecurityEvent(int appId, String scene) {
                    }
                }).build());
        LuckyDogSettingsUpdater.init(app);
    }

    @Test
    public void actCommonRequestPassesTheInterceptors() throws Exception {
        // With the frequency check on and a minimum interval of 600000 ms, the second identical
        // post right after the first raises the ug_sdk_luckydog_network_freq_warning event.
        LuckyDogSettingsStore.updateSettings(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true,"
                + "\"luckydog_network_freq_check\":{\"enable\":true,\"min_interval_millis\":600000,\"max_report_count\":5}}}"));
        String path = "/luckycat/activity/task/done/";
        NetworkWrapper.postJsonForResponse(path, new JSONObject().put("a", 1));
        NetworkWrapper.postJsonForResponse(path, new JSONObject().put("a", 1));

        List<GrowthServer.Received> got = server.received(path);
        assertEquals(2, got.size());
        JSONObject body = new JSONObject(got.get(0).body);
        assertEquals(1, body.getInt("a"));
        assertEquals(LuckyDogVersion.getSdkVersion(), body.getJSONObject("act_common").getString("sdk_version"));
        // The common parameters put the host's device id into the query string.
        assertTrue(got.get(0).query, got.get(0).query.contains("device_id=" + host.deviceId));
        assertTrue(got.get(0).headers.containsKey("x-bdn-env"));
        assertEquals(10, got.get(0).headers.get("x-siren").length());
        // the env of the first reply goes with the next request
        assertEquals("online", got.get(1).headers.get("x-bdn-env"));
        // The warning arrives asynchronously; once it shows, the 200 ms sleep gives a second
        // warning time to appear before the count must be exactly 1.
        waitFor(() -> APP_LOG.contains("ug_sdk_luckydog_network_freq_warning"));
        Thread.sleep(200);
        assertEquals(1, Collections.frequency(APP_LOG, "ug_sdk_luckydog_network_freq_warning"));
    }

    @Test
    public void gzipBodyKeepsItsJson() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The body is gzip-compressed JSON; the server's copy still parses as JSON, keeps a and
        // has act_common added.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("{\"a\":2}".getBytes("UTF-8"));
        }
        String path = "/luckycat/activity/gzip/";
        NetworkWrapper.postBody(path, new TypedByteArray("application/json", bytes.toByteArray()),
                Collections.singletonList(new Header("Content-Encoding", "gzip")));
        JSONObject body = new JSONObject(server.received(path).get(0).body);
        assertEquals(2, body.getInt("a"));
        assertTrue(body.has("act_common"));
    }

    @Test
    public void timeSyncReplySetsServerTime() throws Exception {
        AtomicLong heard = new AtomicLong();
        TimeManager.getInstance().setTimeListener(heard::set);
        // the network takes 100 ms of the (frozen) device clock
        CommonApi api = RetrofitUtils.createSsRetrofit(ServiceFactory.POLARIS_BASE_URL, Collections.singletonList(chain -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return chain.proceed(chain.request());
        }), null).create(CommonApi.class);
        long before = System.currentTimeMillis();
        api.getDataForPost(ServiceFactory.ACK_TIME_URL, new TypedByteArray("application/json", "{}".getBytes())).execute();

        // The server time TimeManager now reports must be within 5 seconds of the device time
        // taken before the call, and the listener must have heard the same value.
        long serverTime = TimeManager.getInstance().getCurrentTimeStamp();
        assertTrue(serverTime + " vs " + before, Math.abs(serverTime - before) < 5000);
        assertEquals(serverTime, heard.get());
    }

    @Test
    public void failedPollStillSchedulesTheNext() throws Exception {
        // A poll interval of 1 and version 3; waiting for version 3 confirms that the first update
        // was applied.
        server.setSettings(new JSONObject("{\"settings_version\":3,\"settings_poll_interval\":1}"));
        LuckyDogSettingsUpdater.requestUpdate(1);
        waitFor(() -> LuckyDogSettingsUpdater.getSettingsVersion() == 3);
        int before = server.received(GrowthServer.SETTINGS_PATH).size();
        // Makes the next settings request fail; the wait then needs two more requests, the failed
        // poll and the one scheduled after it.
        server.failures.set(1);
        LuckyDogSettingsUpdater.requestUpdate(LuckyDogSettingsListener.SCENE_POLL);
        waitFor(() -> server.received(GrowthServer.SETTINGS_PATH).size() == before + 2);
    }

    @Test
    public void commonParamsWithoutAppConfig() {
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new LuckyDogConfig.Builder().setNetworkConfig(new LuckyDogNetworkConfig()).build());
        // With no app config, the device id is empty and aid is 0.
        assertEquals("https://x.example/a?device_id=&aid=0",
                ConfigManager.getInstance().addCommonParams2("https://x.example/a", true));
    }

    @Test
    public void socketTimeoutWaitsForNetworkOnlyWhenOffline() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NetworkExceptionUtil.NetworkErrorCode.SOCKET_TIMEOUT,
                NetworkExceptionUtil.toErrorCode(app, new SocketTimeoutException("x")));
        // A null active network means offline, which turns the same timeout into
        // RETRY_AFTER_NETWORK.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(NetworkExceptionUtil.NetworkErrorCode.RETRY_AFTER_NETWORK,
                NetworkExceptionUtil.toErrorCode(app, new SocketTimeoutException("x")));
    }

    @Test
    public void unknownHostHasItsCode() {
        assertEquals(NetworkExceptionUtil.NetworkErrorCode.UNKNOWN_HOST,
                NetworkExceptionUtil.toErrorCode(RuntimeEnvironment.getApplication(), new UnknownHostException("x")));
    }

    /**
     * Polls every 50 ms for up to 200 rounds, about 10 seconds, then asserts the condition once
     * more.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
