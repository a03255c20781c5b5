/*
 * Starts the SDK through the plug-in with settings {"a":{"b":5,"c":"s"}}, waits for those settings
 * and a token, registers the bridge on a WebView, then calls each JS bridge method and checks its
 * reply. call() passes one message to JsBridgeManager, idles the main looper and unwraps the reply
 * from the JavaScript the WebView last evaluated. drive() idles the looper until a condition holds
 * or 5 s pass. The checks cover settings lookups, dog common params, union info set by a schema,
 * token sync to the clipboard, audio play and stop, and the XBridge list.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.belnevio.read.host.GrowthServer;
import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.base.bridge.method.FirstXMethod;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.util.LuckyDogCommonInit;
import com.bytedance.ug.sdk.luckydog.tokenunion.manager.CommonParamsManager;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeRegisterTest {

    /** After the plug-in's start, the modules registered on a WebView answer their calls. */
    @Test
    public void modulesAnswerTheirCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This test starts its own server and stops it at the end.
        GrowthServer server = GrowthServer.start();
        server.setSettings(new JSONObject("{\"settings_version\":7,\"a\":{\"b\":5,\"c\":\"s\"}}"));
        StandInHost host = StandInHost.install();
        // The app settings enable the SDK before the plug-in's init reads them.
        SettingsManager.updateSettings(new SettingsData(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true}}")));
        new LuckyDogPluginImpl().init(true, app, () -> Unit.INSTANCE);
        LuckyDogCommonInit.init(); // the SDK inits once per process: a test before may have set its own token-union host
        // Registers the host's device id, then requests a settings update; drive waits until the
        // fetched settings contain "a".
        DeviceRegisterManager.onRegistered(host.deviceId, "1");
        LuckyDogSettingsUpdater.requestUpdate(0);
        assertTrue(drive(() -> LuckyDogSettingsUpdater.getDogSettings() != null && LuckyDogSettingsUpdater.getDogSettings().has("a")));
        // the token is applied once per process: a test that ran before may have taken it
        if (!drive(() -> !CommonParamsManager.getInstance().getToken().isEmpty())) {
            // Used only when no token arrives within drive's 5 s, so the clipboard check still has
            // a token to compare.
            CommonParamsManager.getInstance().setToken("tok");
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The bridge modules are registered on a WebView backed by a real Activity; the second
        // argument is null.
        LuckyDogSDKApiManager.getInstance().getApi().registerBridgeV3(webView, null);

        // With no key the call still succeeds (code 0), reports key_is_null and includes
        // bridge_version 3.0.
        JSONObject reply = call(webView, "luckycatGetSettingsInfo", "{}");
        assertEquals(0, reply.getInt("code"));
        assertEquals("key_is_null", reply.getString("msg"));
        assertEquals("3.0", reply.getJSONObject("data").getString("bridge_version"));
        // The key is a dotted path: "a.b" goes into object a, then field b, and gives 5.
        assertEquals(5, call(webView, "luckycatGetSettingsInfo", "{\"key\":\"a.b\"}").getJSONObject("data").getInt("setting"));
        // a level under a non-object gives no value
        assertFalse(call(webView, "luckycatGetSettingsInfo", "{\"key\":\"a.c.d\"}").getJSONObject("data").has("setting"));

        // The batch reply has one entry per key, named by its dotted path; an empty keys array
        // gives msg_is_null instead.
        reply = call(webView, "luckycatGetBatchSettingsInfo", "{\"keys\":[\"a.b\",\"a.c\"]}");
        assertEquals("{\"a.b\":5,\"a.c\":\"s\"}", reply.getJSONObject("data").getJSONObject("settings").toString());
        assertEquals("msg_is_null", call(webView, "luckycatGetBatchSettingsInfo", "{\"keys\":[]}").getString("msg"));

        // dog_params is a JSON string, so it is parsed before the version key is checked.
        String dogParams = call(webView, "luckycatGetDogCommonParams", "{}").getJSONObject("data").getString("dog_params");
        assertTrue(dogParams, new JSONObject(dogParams).has("luckydog_sdk_version"));

        // This schema stores union info for activity 9 (from_app_id 99, hash h9); the get returns
        // it, the delete answers code 1, and a get after that has no from_app_id.
        LuckyDogSDK.openSchema(activity, "sslocal://luckydog/open?activity_id=9&from_app_id=99&from_act_hash=h9&target=x");
        JSONObject union = call(webView, "luckycatGetUnionInfo", "{\"activity_id\":\"9\"}").getJSONObject("data");
        assertEquals("99", union.getString("from_app_id"));
        assertEquals("h9", union.getString("from_act_hash"));
        assertEquals(1, call(webView, "luckycatDeleteUnionInfo", "{\"activity_id\":\"9\"}").getInt("code"));
        assertFalse(call(webView, "luckycatGetUnionInfo", "{\"activity_id\":\"9\"}").getJSONObject("data").has("from_app_id"));

        // The clipboard is cleared so the sync adds exactly one entry, stored as label|text; a
        // split limit of 2 keeps any '|' in the token inside the text.
        host.clipboard.clear();
        reply = call(webView, "luckycatSyncTokenToClipboard", "{}");
        assertEquals(reply.toString(), 1, reply.getInt("code"));
        String token = CommonParamsManager.getInstance().getToken();
        assertEquals(1, host.clipboard.size());
        String[] labelAndText = host.clipboard.get(0).split("\\|", 2);
        assertEquals("luckydog", labelAndText[0]);
        assertEquals(token, labelAndText[1]);

        // The type is case-sensitive: "Play" is rejected, and a file that does not exist gives
        // code 0.
        assertEquals("type is invalid", call(webView, "luckydogOperateAudio", "{\"type\":\"Play\",\"url\":\"a.mp3\"}").getString("msg"));
        assertEquals(0, call(webView, "luckydogOperateAudio", "{\"type\":\"play\",\"url\":\"/no/such.mp3\"}").getInt("code"));
        File audio = File.createTempFile("luckydog", ".mp3");
        // Registers the temp file with the shadow media player (1000 ms long, no preparation
        // delay) so playback can succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        reply = call(webView, "luckydogOperateAudio", "{\"type\":\"play\",\"url\":\"" + audio.getPath() + "\",\"is_loop\":true}");
        assertEquals(reply.toString(), "play audio success", reply.getString("msg"));
        assertEquals(1, call(webView, "luckydogOperateAudio", "{\"type\":\"stop\",\"url\":\"" + audio.getPath() + "\"}").getInt("code"));

        List<?> xBridges = LuckyDogSDKApiManager.getInstance().getApi().getXBridge();
        // Fourteen XBridge classes are expected, with FirstXMethod first.
        assertEquals(14, xBridges.size());
        assertEquals(FirstXMethod.class, xBridges.get(0));
        server.stop();
    }

    /**
     * The function name also serves as the callback id. Idling the main looper lets the reply run,
     * and the reply arrives as JavaScript that wraps a JSON message in parentheses. The text
     * between the first '(' and the last ')' is parsed, its __callback_id must echo func, and
     * __params is returned as the reply.
     */
    private static JSONObject call(WebView webView, String func, String params) throws Exception {
        assertTrue(JsBridgeManager.delegateMessage(webView, func, new JSONObject(params), func));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject message = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(func, message.getString("__callback_id"));
        return message.getJSONObject("__params");
    }

    /**
     * Polls every 50 ms for up to 5 s and idles the main looper each time so posted work can run;
     * it returns the last check rather than failing, which lets callers fall back on timeout.
     */
    private static boolean drive(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
