/*
 * Tests the red-packet-rain dialog, its scene rules and the stored popup set, after a real plug-in
 * start against a local GrowthServer. start() shares one server across the cases and installs a
 * new host for each case. It serves settings with or without a red_packet_rain block, initialises
 * the plug-in, clears popups left by an earlier case, and polls settings until the rain config is
 * present or absent as expected. popup() pushes a popup through the sync callback, waits for the
 * started intent and builds the dialog activity from it. The cases then check the dialog's texts,
 * the host's pause and resume events, the opened schema and the rule answers.
 */
package com.bytedance.ug.sdk.luckydog.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belnevio.read.host.GrowthServer;
import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.belnevio.read.plugin.luckydog.R;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.api.window.WindowData;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;
import com.bytedance.ug.sdk.luckydog.window.tiger.LuckyDogRedPacketRainDialog;
import com.bytedance.ug.sdk.luckydog.window.tiger.dialog.RedPacketRainDialogUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.Unit;

/** The red-packet-rain popup after the plug-in's start, its rules, and the popup store (own sandbox). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckydog.window.tiger")
public class RedPacketRainTest {
    /**
     * The scenes map to the rule test. Scene 1 has no status, and scene 2 has status 0, which
     * makes it unavailable. Scene 3 uses mode 1 and blocks a.B, scene 4 uses mode 2 and allows
     * a.A, and scene 5 uses mode 2 with no allow list, so it admits nothing.
     */
    private static final String RAIN = "{\"button_text\":\"Go\",\"schema\":\"https://pages.example/rain\",\"dialog_configs\":["
            + "{\"scene\":1},{\"scene\":2,\"status\":0},{\"scene\":3,\"mode\":1,\"block_list\":[\"a.B\"]},"
            + "{\"scene\":4,\"mode\":2,\"allow_list\":[\"a.A\"]},{\"scene\":5,\"mode\":2}]}";
    /**
     * The field is static, so the first start() creates the server and later cases reuse it. Only
     * the host and the served settings are replaced per case.
     */
    private static GrowthServer server;
    private StandInHost host;

    private void start(String redPacketRain) throws Exception {
        if (server == null) {
            server = GrowthServer.start();
        }
        host = StandInHost.install();
        SettingsManager.updateSettings(new SettingsData(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true}}")));
        JSONObject settings = new JSONObject("{\"settings_version\":2}");
        if (redPacketRain != null) {
            // The rain config is nested as tiger_data.red_packet_rain inside the settings the
            // server returns. With null, that key is left out entirely.
            settings.put("tiger_data", new JSONObject().put("red_packet_rain", new JSONObject(redPacketRain)));
        }
        server.setSettings(settings);
        new LuckyDogPluginImpl().init(true, RuntimeEnvironment.getApplication(), () -> Unit.INSTANCE);
        // the SDK is one per sandbox: no popup left by a case before
        LuckyDogSettingsUpdater.getLocalSettings().setPopupSet(null);
        // The loop continues while (config is null) equals (a config was given). With RAIN, it
        // repeats until scene 1's config shows up; with null, until it is gone. It asks for an
        // update every 50 ms, at most 200 times, about 10 s.
        for (int i = 0; i < 200 && (SettingsAccessor.getRedPacketRainConfig(1) == null) == (redPacketRain != null); i++) {
            LuckyDogSettingsUpdater.requestUpdate(1);
            Thread.sleep(50);
        }
    }

    @Test
    public void allowedPopupOpensWithItsTextsAndCloseOrParticipateEndIt() throws Exception {
        start(RAIN);
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();

        ActivityController<LuckyDogRedPacketRainDialog> close = popup(5);
        LuckyDogRedPacketRainDialog dialog = close.get();
        // popup() sends the title as "<b>T</b>", so reading "T" shows that the markup is rendered,
        // not printed.
        assertEquals("T", ((TextView) dialog.findViewById(R.id.luckydog_red_packet_rain_title)).getText().toString());
        assertEquals("S", ((TextView) dialog.findViewById(R.id.luckydog_red_packet_rain_subtitle)).getText().toString());
        assertEquals("Go", ((TextView) dialog.findViewById(R.id.luckydog_rpr_tv_confirm)).getText().toString());
        assertTrue(WindowLocalStorage.isPopupShown(5));
        // The host records "pause" while the dialog is open. Closing and destroying the dialog
        // adds "resume", as the next check shows.
        assertEquals(Arrays.asList("pause"), host.events);
        dialog.findViewById(R.id.luckydog_red_packet_rain_close).performClick();
        NotificationTest.waitFor(dialog::isFinishing);
        close.destroy();
        assertEquals(Arrays.asList("pause", "resume"), host.events);
        main.pause().resume();

        LuckyDogRedPacketRainDialog participate = popup(6).get();
        participate.findViewById(R.id.luckydog_red_packet_rain_confirm).performClick();
        NotificationTest.waitFor(participate::isFinishing);
        // Only the confirm click opened a schema, namely the one from RAIN; closing popup 5 opened
        // none.
        assertEquals(Arrays.asList("https://pages.example/rain"), host.openedSchemas);
    }

    @Test
    public void popupWithoutSettingsModelFinishesAtOnce() throws Exception {
        start(null);
        // With no rain config served, the dialog activity finishes during its own setup.
        assertTrue(Robolectric.buildActivity(LuckyDogRedPacketRainDialog.class).setup().get().isFinishing());
    }

    @Test
    public void rulesFollowStatusBlockListAndAllowList() throws Exception {
        start(RAIN);
        RedPacketRainDialogUtils rules = RedPacketRainDialogUtils.INSTANCE;
        assertTrue(rules.isDialogAvailable(1));
        assertFalse(rules.isDialogAvailable(2));
        // Scene 9 is not in dialog_configs, yet it counts as available.
        assertTrue(rules.isDialogAvailable(9));
        assertFalse(rules.canShowDialog(3, "a.B"));
        assertTrue(rules.canShowDialog(3, "a.C"));
        assertTrue(rules.canShowDialog(4, "a.A"));
        assertFalse(rules.canShowDialog(4, "a.C"));
        assertFalse(rules.canShowDialog(5, "a.A"));
    }

    @Test
    public void popupSetDropsEntriesThatReadAsNothing() throws Exception {
        start(null);
        // The "null" string in the stored set is dropped when the set is read. The stored strings
        // are written back without it, so only popup 3 remains in both views.
        LuckyDogSettingsUpdater.getLocalSettings().setPopupSet(new LinkedHashSet<>(Arrays.asList("null", "{\"popup_id\":3}")));
        assertEquals(3, WindowLocalStorage.getPopupSet().iterator().next().getPopupId());
        assertEquals(1, WindowLocalStorage.getPopupSet().size());
        assertEquals(new LinkedHashSet<>(Arrays.asList("{\"popup_id\":3}")), LuckyDogSettingsUpdater.getLocalSettings().getPopupSet());
    }

    /** A synced popup goes through the host's gate and starts the dialog activity. */
    private ActivityController<LuckyDogRedPacketRainDialog> popup(long id) throws Exception {
        LuckyDogSDKApiManager.getInstance().getApi().onSyncDataUpdate(new WindowData(new JSONObject()
                .put("popup_id", id).put("position", 1).put("title", "<b>T</b>").put("sub_title", "S")));
        // peekNextStartedActivity leaves the intent in place. getNextStartedActivity then consumes
        // it, so a later popup() call waits for a new start.
        NotificationTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LuckyDogRedPacketRainDialog.class.getName(), started.getComponent().getClassName());
        // The dialog is built from the exact intent that was started, so whatever that intent
        // carries reaches the activity.
        return Robolectric.buildActivity(LuckyDogRedPacketRainDialog.class, started).setup();
    }
}
