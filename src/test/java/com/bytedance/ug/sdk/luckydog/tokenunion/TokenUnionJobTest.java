package com.bytedance.ug.sdk.luckydog.tokenunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.belnevio.read.host.GrowthServer;
import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.luckydog.api.ILuckyDogSDKApi;
import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkWrapper;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogLocalSettings;
import com.bytedance.ug.sdk.luckydog.dataunion.api.DataUnionProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * From the plug-in's start, the token is applied for at the stand-in server, and its token and
 * act_common go with whitelisted requests and reach the data-union provider. Its own sandbox (the extra instrumented package) keeps
 * one SDK init and one set of global interceptors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckydog.tokenunion")
public class TokenUnionJobTest {

    @Test
    public void tokenAppliedAndUnionParamsFollowRequests() throws Exception {
        StandInHost.install();
        // an earlier run kept the SDK settings with a device model, and the host's app settings turn
        // the apply on; the first apply at the start carries that model
        new LuckyDogLocalSettings(RuntimeEnvironment.getApplication()).setSettingsCache("{\"settings_version\":9,"
                + "\"activity_data\":[{\"activity_id\":\"3311280\"}],\"device_model\":{\"valid_key\":\"shelf_key_3\"}}");
        SettingsManager.updateSettings(new SettingsData(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true,"
                + "\"luckyunion_account_sdk\":{\"passport_data\":{\"valid_key\":\"luckydog_v1\",\"enable_apply_token\":true,"
                + "\"enable_refresh_act_id\":true}}}}")));
        GrowthServer server = GrowthServer.start();
        new LuckyDogPluginImpl().init(true, RuntimeEnvironment.getApplication(), () -> Unit.INSTANCE);
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        waitFor(() -> "token-1".equals(api.getAccountAllData().get("luckydog_token")));
        assertEquals(1, server.received(GrowthServer.APPLY_TOKEN_PATH).size());
        // the fields go as JSON, beside the act_common that the interceptor adds
        JSONObject applied = new JSONObject(server.received(GrowthServer.APPLY_TOKEN_PATH).get(0).body);
        assertEquals("shelf_key_3", new JSONObject(applied.getString("device_info")).getString("valid_key"));
        assertTrue(applied.has("act_common"));

        // the apply reply's act_common is kept
        Map<String, String> all = api.getAccountAllData();
        assertEquals("base-1", all.get("luckydog_base"));
        assertEquals("data-1", all.get("luckydog_data"));
        assertEquals(Integer.toHexString("3311280token-1".hashCode()), api.getActHash("3311280"));

        // other apps read the token through the data-union provider, under the settings' valid_key
        String authority = RuntimeEnvironment.getApplication().getPackageName() + ".luckydog";
        Robolectric.buildContentProvider(DataUnionProvider.class).create(authority);
        // stored on the token request's thread just after the token is kept
        waitFor(() -> {
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                    Uri.parse("content://" + authority + "/device_token"), new String[]{"luckydog_v1"}, null, null, null)) {
                return cursor.moveToFirst() && "token-1".equals(cursor.getString(0));
            }
        });

        // a path of the default list that only the token-union interceptor acts on
        String path = "/aweme/v1/xtab/";
        NetworkWrapper.executeGet(path, null);
        Uri sent = Uri.parse("https://service.example" + path + "?" + server.received(path).get(0).query);
        assertEquals("token-1", sent.getQueryParameter("luckydog_token"));
        assertEquals("base-1", sent.getQueryParameter("luckydog_base"));
        assertEquals("data-1", sent.getQueryParameter("luckydog_data"));

        // an account refresh asks the server for new act params, which replace the kept ones
        api.onAccountRefresh(true);
        waitFor(() -> "base-2".equals(api.getAccountAllData().get("luckydog_base")));
        assertEquals("1", new JSONObject(server.received(GrowthServer.REFRESH_ACT_ID_PATH).get(0).body).getString("is_login"));
        api.onAccountRefresh(false);
        waitFor(() -> server.received(GrowthServer.REFRESH_ACT_ID_PATH).size() == 2);
        assertEquals("0", new JSONObject(server.received(GrowthServer.REFRESH_ACT_ID_PATH).get(1).body).getString("is_login"));

        // a settings update reaches the token-union config
        assertFalse(api.checkNeedInterceptUrl("https://service.example/other/x"));
        LuckyDogSDK.updateSettings(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true,"
                + "\"luckyunion_account_sdk\":{\"intercept_regulation\":{\"path_prefix_list\":[\"/other/\"]}}}}"));
        assertTrue(api.checkNeedInterceptUrl("https://service.example/other/x"));
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
