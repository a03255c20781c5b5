/*
 * Runs Robolectric tests of LuckyDogPluginImpl and its depend adapters against a host installed
 * again before each case; the host's fields steer login results, login state and dialog
 * permission. The cases cover init with and without privacy consent or an Application, and the
 * background flag reaching BDLocationConfig. They also cover the account adapter's login path and
 * the answers of the network, event, dialog and app adapters, including their fallbacks. Printed
 * output is read by swapping System.out inside captureOut.
 */
package com.belnevio.read.plugin.luckydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAccountConfig;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAppConfig;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogDialogConfig;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogEventConfig;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogNetworkConfig;
import com.belnevio.read.plugin.luckydog.depend.LuckyDogShakeConfig;
import com.bytedance.apm.ApmAgent;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ug.sdk.luckydog.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckydog.api.model.MonitorEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LuckyDogPluginImplTest {
    private StandInHost host;

    @Before
    public void setUp() throws Exception {
        // Each case gets the host returned by install(), and the cases then set its public fields.
        host = StandInHost.install();
        // BDLocationConfig is process-wide: each case starts from a location SDK that is not initialised.
        Field context = BDLocationConfig.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
    }

    @Test
    public void initWithConsentConfiguresLocationRunsBlockOnceAndLoads() {
        Application app = RuntimeEnvironment.getApplication();
        LuckyDogPluginImpl plugin = new LuckyDogPluginImpl();
        AtomicInteger runs = new AtomicInteger();
        // The block asserts isLoaded from inside itself, so loading must finish before init calls
        // the block.
        plugin.init(true, app, () -> {
            assertTrue(plugin.isLoaded());
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        // Exactly one run: init must call the block once, before it returns.
        assertEquals(1, runs.get());
        assertTrue(plugin.isLoaded());
        // checkInit throws IllegalStateException when the location SDK is not set up, as the cases
        // without consent show, so reaching the next line proves that init configured it.
        BDLocationConfig.checkInit();
        assertEquals("https://api.example", BDLocationConfig.getBaseUrl());
        assertEquals(600000L, BDLocationConfig.getUploadInterval());
        // privacy is asked of the host info on each call
        assertTrue(BDLocationConfig.isPrivacyConfirmed());
        // After setParameter with false, isPrivacyConfirmed must follow the new answer at once.
        BDLocationHelper.INSTANCE.setParameter(false, app);
        assertFalse(BDLocationConfig.isPrivacyConfirmed());
    }

    @Test
    public void initWithoutConsentLeavesLocationUninitialisedAndShakeOnlyLogs() {
        // Without consent, init still completes, but the location SDK must stay uninitialised.
        new LuckyDogPluginImpl().init(false, RuntimeEnvironment.getApplication(), () -> Unit.INSTANCE);
        assertThrows(IllegalStateException.class, BDLocationConfig::checkInit);
        // The shake adapter must not scan without the location SDK and only prints a message,
        // which captureOut collects.
        String out = captureOut(() -> new LuckyDogShakeConfig().startScanTask());
        // out doubles as the assertion message, so a failure shows what was printed.
        assertTrue(out, out.contains("locationSDK not init"));
    }

    @Test
    public void initWithoutApplicationNeverRunsBlock() {
        LuckyDogPluginImpl plugin = new LuckyDogPluginImpl();
        AtomicInteger runs = new AtomicInteger();
        // A null Application stops init before the block and before loading. The base URL
        // assertion below shows that the location config is still written and only the SDK init is
        // skipped.
        plugin.init(true, null, () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(0, runs.get());
        assertFalse(plugin.isLoaded());
        assertEquals("https://api.example", BDLocationConfig.getBaseUrl());
        assertThrows(IllegalStateException.class, BDLocationConfig::checkInit);
    }

    @Test
    public void backgroundSwitchReachesTheLocationSdk() {
        LuckyDogPluginImpl plugin = new LuckyDogPluginImpl();
        // init with a null Application is enough here; the background flag reaches
        // BDLocationConfig without the SDK being initialised.
        plugin.init(true, null, () -> Unit.INSTANCE);
        plugin.isEnterBackground(true);
        assertTrue(BDLocationConfig.isAppBackground());
        plugin.isEnterBackground(false);
        assertFalse(BDLocationConfig.isAppBackground());
    }

    @Test
    public void accountAdapterOpensHostLoginOrReportsSuccessAtOnce() {
        List<String> results = new ArrayList<>();
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void loginSuccess() {
                results.add("success");
            }

            @Override
            public void loginFailed(int errCode, String errMsg) {
                results.add("failed " + errCode);
            }
        };
        // With host login failing, the adapter opens the host login once under the entry name
        // gold_union and reports errCode -1.
        host.loginSucceeds = false;
        new LuckyDogAccountConfig().login(null, "weixin", "", callback);
        assertEquals("[gold_union]", host.loginsOpened.toString());
        assertEquals("[failed -1]", results.toString());

        // Once the user is logged in, login reports success without opening the host login again.
        // loginsOpened stays at one entry, while results grows across both calls.
        host.loggedIn = true;
        new LuckyDogAccountConfig().login(null, "weixin", "task", callback);
        assertEquals(1, host.loginsOpened.size());
        assertEquals("[failed -1, success]", results.toString());
    }

    @Test
    public void eventNetworkDialogAndAppAdaptersFollowTheHost() throws Exception {
        // A null URL becomes the empty string rather than null.
        assertEquals("", new LuckyDogNetworkConfig().addCommonParams(null, true));
        // Common params are appended with & after an existing query, in the order aid, device_id,
        // version_code.
        assertEquals("https://x.example/a?q=1&aid=35&device_id=7000000000001&version_code=100",
                new LuckyDogNetworkConfig().addCommonParams("https://x.example/a?q=1", true));

        LuckyDogEventConfig events = new LuckyDogEventConfig();
        // Log.ASSERT events print nothing, while WARN prints in the form W/tag: msg.
        assertEquals("", captureOut(() -> events.onALogEvent(Log.ASSERT, "tag", "msg", null)));
        assertTrue(captureOut(() -> events.onALogEvent(Log.WARN, "tag", "msg", null)).contains("W/tag: msg"));
        // SENT is static, so it is cleared first to make index 0 this monitor event.
        ApmAgent.SENT.clear();
        events.onMonitorEvent(new MonitorEvent("luckydog_x", 2, new JSONObject(), null, null));
        assertEquals("luckydog_x", ApmAgent.SENT.get(0).getString("service"));
        assertEquals(2, ApmAgent.SENT.get(0).getInt("status"));

        // With the host refusing dialogs, showDialog must return false without calling the
        // request, which would throw.
        host.canShowDialog = false;
        assertFalse(new LuckyDogDialogConfig().showDialog(callback -> {
            throw new AssertionError("not shown");
        }));

        // Registers an ILuckyDogService whose every method throws, to check that isTeenMode falls
        // back to false instead of passing the exception on.
        ServiceManager.registerService(ILuckyDogService.class, (ILuckyDogService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ILuckyDogService.class}, (p, m, a) -> {
                    throw new IllegalStateException("host not ready");
                }));
        assertFalse(new LuckyDogAppConfig().isTeenMode());
    }

    private static String captureOut(Runnable runnable) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is already in bytes when it is read.
        System.setOut(new PrintStream(bytes, true));
        try {
            runnable.run();
        } finally {
            // Restored in finally, so a failing runnable does not leave System.out redirected for
            // later tests.
            System.setOut(old);
        }
        return bytes.toString();
    }
}
