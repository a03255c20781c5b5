/*
 * Drives the plug-in's in-app notification path end to end. The test enables the SDK in settings,
 * starts the plug-in, builds an activity and gives the time manager a server time. It then pushes
 * letters through the API's sync callback. The helpers drive and waitFor pump the paused main
 * looper with short real sleeps in between, so the banner work posted from other threads gets to
 * run. The test checks the banner's text and its once-only storage flag, that a click opens the
 * schema through the host, and that the host's refusal leaves a new letter unshown.
 */
package com.bytedance.ug.sdk.luckydog.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.api.window.WindowData;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** In-app notifications after the plug-in's start (its own sandbox: the SDK's state is process-wide). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.luckydog.window.notification")
public class NotificationTest {

    @Test
    public void storedNotificationShowsOnceOnTheTopActivityAndOpensItsSchema() throws Exception {
        StandInHost host = StandInHost.install();
        // The enable flag is set before init, so the plug-in starts with the SDK switched on.
        SettingsManager.updateSettings(new SettingsData(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true}}")));
        new LuckyDogPluginImpl().init(true, RuntimeEnvironment.getApplication(), () -> Unit.INSTANCE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The send mark is taken before the clock moves 100 ms, so the server time arrives with a
        // 100 ms round trip in elapsed time.
        long sent = SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        TimeManager.getInstance().updateServerTime(System.currentTimeMillis(), sent);

        sync("{\"letter_id\":7,\"title\":\"Hi\",\"schema\":\"https://pages.example/letter/7\"}");
        waitFor(() -> banner(activity) != null);
        assertEquals("Hi", ((TextView) banner(activity).getChildAt(0)).getText().toString());
        // The shown flag for letter 7 is already stored while the banner is up, before any click.
        assertTrue(WindowLocalStorage.isNotificationShown(7));
        banner(activity).performClick();
        assertTrue(host.openedSchemas.contains("https://pages.example/letter/7"));
        // The click both opens the schema and removes the banner, so the content's last child
        // stops matching banner().
        waitFor(() -> banner(activity) == null);

        // shown once: the same letter again is not stored, so nothing shows
        sync("{\"letter_id\":7,\"title\":\"Hi\",\"ts_expire_ms\":-1}");
        // the host refuses notifications: a new letter stays queued
        host.canShowNotify = false;
        // Letter 8 arrives after canShowNotify became false, and ts_expire_ms is -1.
        sync("{\"letter_id\":8,\"title\":\"Other\",\"ts_expire_ms\":-1}");
        // Half a second of pumping gives any show that was let through time to appear before the
        // two negative checks.
        drive(500);
        assertEquals(null, banner(activity));
        assertFalse(WindowLocalStorage.isNotificationShown(8));
    }

    private static void sync(String json) throws Exception {
        LuckyDogSDKApiManager.getInstance().getApi().onSyncDataUpdate(new WindowData(new JSONObject(json)));
    }

    /** The banner is the view added to the activity's content after its own (empty) layout. */
    private static ViewGroup banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // If the content is empty, or its last child is not a ViewGroup starting with a TextView,
        // banner() gives null.
        View last = content.getChildCount() == 0 ? null : content.getChildAt(content.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof TextView ? (ViewGroup) last : null;
    }

    /**
     * Each round moves the main looper 50 ms of scheduler time and then sleeps 20 ms of real time.
     * For example, drive(500) runs at most 25 rounds, because each round sleeps at least 20 ms.
     */
    static void drive(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * drive(20) always runs exactly one round, since its single 20 ms sleep reaches the end time.
     * The loop therefore waits at most 150 rounds: at least 3 s of real time and 7.5 s of looper
     * time. The final assertion fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            drive(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
