/*
 * Robolectric tests that start the LuckyDog SDK through the plug-in's init against a GrowthServer
 * and a StandInHost, then check its settings, schemas and timer. The static null check in setUp
 * starts the server, loads its settings and runs start() on the first test only, so every test in
 * the sandbox shares one started SDK. start() makes API calls before init and saves what it sees
 * into static fields, which the init test checks later whatever order the tests run in. The other
 * tests use the served settings (version 7, an activity time table, inject rules), open schemas
 * with teen mode on and off, and start the task timer twice.
 */
package com.bytedance.ug.sdk.luckydog.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belnevio.read.host.GrowthServer;
import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.luckydog.api.ILuckyDogSDKApi;
import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.settings.DogSettingsInjector;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsStore;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor;
import com.bytedance.ug.sdk.luckydog.base.task.TaskTimer;
import com.bytedance.ug.sdk.luckydog.base.task.TimerTaskHelper;
import com.bytedance.ug.sdk.luckydog.base.task.TimerTaskManager;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogVersion;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * The SDK as the plug-in starts it. The SDK is one per process, so it starts once in a sandbox of
 * its own, whichever case comes first; what the start showed is kept for the init case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckydog.base.keep")
public class LuckyDogSDKTest {
    /**
     * Kept in static fields because the SDK starts once per process and later tests still need the
     * same server and host.
     */
    private static GrowthServer server;
    private static StandInHost host;
    /**
     * Snapshots taken inside start(), which runs only once, so a test that runs after it can still
     * check what the start looked like.
     */
    private static boolean pendingStartAfterStop;
    private static boolean pendingPrivacyOkBeforeInit;
    private static boolean policyEnabledAtInit;
    private static boolean timerRunningAtInit;
    private static Application startedWith;
    /**
     * Set again before each test, unlike the static fields above.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the first test gets here; later tests reuse the server, host and SDK it started.
        if (server == null) {
            server = GrowthServer.start();
            // Served settings: version 7, "a.b" is the string "s" so "a.b.c" has no value, "x.y"
            // is 5, activity a1 runs from 11 to 22, and the rule for /page/a injects keys x.y and
            // a.b.c; deviceIdFetchesSdkSettingsAndPushesReachTheSdk checks each of these.
            server.setSettings(new JSONObject("{\"settings_version\":7,\"a\":{\"b\":\"s\",\"c\":5},\"x\":{\"y\":5},"
                    + "\"activity_data\":[{\"activity_id\":\"a1\",\"time_table\":{\"start_time\":11,\"end_time\":22}}],"
                    + "\"fe_rules\":{\"inject_rules\":{\"rules\":[{\"url\":\"/page/a\",\"settings_keys\":[\"x.y\",\"a.b.c\"]}]}}}"));
            // Installed before start() so the schema opened there is recorded in
            // host.openedSchemas.
            host = StandInHost.install();
            start();
        }
    }

    /**
     * The calls before init must come first so that init has queued work to replay; the pending
     * flags are read between the stop and the init, while they still show that queue.
     */
    private void start() throws Exception {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        // before init: queued, and a stop cancels the start before it
        LuckyDogSDK.onPrivacyOk();
        LuckyDogSDK.openSchema(app, "https://a.example/x");
        api.startTimer("read");
        api.stopTimer("read");
        // Expected false: the stopTimer just before it cancels the queued start.
        pendingStartAfterStop = LuckyDogSDKApiManager.getInstance().isPendingStartTimer();
        // Expected true here, and false after init once the queued privacy call has been replayed.
        pendingPrivacyOkBeforeInit = LuckyDogSDKApiManager.getInstance().isPendingPrivacyOk();
        // the app settings the host fetched on an earlier run
        SettingsManager.updateSettings(new SettingsData(new JSONObject(
                "{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true,\"luckydog_policy_enable\":true}}")));

        // The only SDK init in this sandbox; the callback returns Unit and does nothing else.
        new LuckyDogPluginImpl().init(true, app, () -> Unit.INSTANCE);

        // Saved so the init test can show that a second init keeps this first context.
        startedWith = app;
        // Read straight after init; it reflects the app settings passed to updateSettings just
        // above, which turn the policy on.
        policyEnabledAtInit = LuckyDogSettingsStore.isPolicyEnabled();
        // the timer announces its start (the token, arriving soon after, stops it)
        timerRunningAtInit = ShadowLog.getLogsForTag("LuckyDog_TaskTimer").stream()
                .anyMatch(log -> "task timer started".equals(log.msg));
    }

    @Test
    public void initReplaysWhatCameBeforeAndStartsOnce() throws Exception {
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        assertFalse(pendingStartAfterStop);
        assertTrue(pendingPrivacyOkBeforeInit);
        assertTrue(api.isSDKInited());
        assertEquals(startedWith, ConfigManager.getInstance().getContext());
        assertTrue(policyEnabledAtInit);
        assertTrue(timerRunningAtInit);
        assertFalse(LuckyDogSDKApiManager.getInstance().isPendingPrivacyOk());
        // A schema opened before init reaches the host only after init replays it.
        assertTrue(host.openedSchemas.contains("https://a.example/x"));
        // The host's app and device id, the version keys
        assertEquals("https://x.example/a?aid=35&device_id=" + host.deviceId,
                ConfigManager.getInstance().addCommonParams2("https://x.example/a?aid=13", true));
        ConfigManager.getInstance().reportAppLog("e1", null);
        // SENT entries begin with the event name and a space, so "e1 " matches this event only,
        // and the entry must include the version key.
        assertTrue(AppLogNewUtils.SENT.stream().anyMatch(s -> s.startsWith("e1 ") && s.contains("luckydog_verison_code")));

        // A second init with a null second argument must leave the first init's context and app id
        // unchanged.
        LuckyDogSDK.init(app, null);
        assertEquals(startedWith, ConfigManager.getInstance().getContext());
        assertTrue(ConfigManager.getInstance().getAppId() == host.appId);
    }

    @Test
    public void deviceIdFetchesSdkSettingsAndPushesReachTheSdk() throws Exception {
        // Waits until the local settings version reaches 7, which shows the server's settings have
        // been fetched and stored.
        GrowthNetworkTest.waitFor(() -> LuckyDogSettingsUpdater.getLocalSettingsVersion() == 7);
        // The SDK's common params for the host's own requests
        Map<String, Object> params = new HashMap<>();
        LuckyDogSDK.putCommonParams(params);
        assertEquals(LuckyDogVersion.getVersion(), params.get("luckydog_sdk_version"));
        // The settings version is put into the params as the string "7", not the number.
        assertEquals("7", params.get("luckydog_settings_version"));
        // Exactly one settings request reached the server, and its JSON body carries scene 1.
        assertEquals(1, server.received(GrowthServer.SETTINGS_PATH).size());
        assertEquals(1, new JSONObject(server.received(GrowthServer.SETTINGS_PATH).get(0).body).getInt("scene"));
        // 11 is the start_time of activity a1's time_table in the served settings.
        assertEquals(11, SettingsAccessor.getActivityTimeTable("a1").startTime);
        // the host asks for an activity's time table: a null id has none
        assertEquals("", LuckyDogSDKApiManager.getInstance().getApi().getTimeTable(null));
        // The URL's path matches the rule's /page/a even with a query string attached, so each key
        // the rule lists is injected under its dotted name.
        JSONObject injected = DogSettingsInjector.getInjectedSettings("https://h.example/page/a?q=1");
        assertEquals(5, injected.get("x.y"));
        // "b" is a string: it has no "c"
        assertEquals("", injected.get("a.b.c"));

        // A host settings push turns cookie removal on; the null update after it must leave the
        // flag on.
        SettingsManager.updateSettings(new SettingsData(new JSONObject(
                "{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true,\"luckydog_cookie_removal_enable\":true}}")));
        assertTrue(LuckyDogSettingsStore.isCookieRemovalEnabled());
        SettingsManager.updateSettings(null);
        assertTrue(LuckyDogSettingsStore.isCookieRemovalEnabled());
    }

    @Test
    public void openSchemaHandlesLuckyDogSchemasAndDropsInTeenMode() {
        LuckyDogSDK.openSchema(app, "sslocal://luckydog/task?token=t1&task_timer=1&target=https%3A%2F%2Fa.example%2Fy");
        assertTrue(TimerTaskHelper.loadCrossTokens().contains("t1"));
        assertTrue(host.openedSchemas.contains("https://a.example/y"));

        // Teen mode is turned off right after the call because the host is shared by every test in
        // the sandbox.
        host.teenMode = true;
        LuckyDogSDK.openSchema(app, "https://a.example/z");
        host.teenMode = false;
        assertFalse(host.openedSchemas.contains("https://a.example/z"));
    }

    @Test
    public void timerStartedTwiceKeepsTicking() throws Exception {
        // Stops the timer that init may have started, so the ticks counted below come from this
        // test's own start.
        TaskTimer.getInstance().stop(false);
        AtomicInteger ticks = new AtomicInteger();
        // Interval 1, with a callback that counts each tick.
        TimerTaskManager.getInstance().init(1, seconds -> ticks.incrementAndGet());
        TimerTaskManager.getInstance().startTimerTask();
        // A second start must leave the timer running; the wait below passes once at least one
        // tick arrives.
        TimerTaskManager.getInstance().startTimerTask();
        GrowthNetworkTest.waitFor(() -> ticks.get() > 0);
        // Stopped so the timer does not keep running into the tests that share this sandbox.
        TimerTaskManager.getInstance().stopTimerTask();
    }
}
