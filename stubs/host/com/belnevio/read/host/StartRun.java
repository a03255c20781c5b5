// The start's body (not a test; Start runs it): the host app's start under Robolectric.
package com.belnevio.read.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.luckydog.api.ILuckyDogSDKApi;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInHost host = StandInHost.install();
        GrowthServer.start();
        LocationServer.startMapped();
        // The app settings the host fetched on an earlier run.
        SettingsManager.updateSettings(new SettingsData(new JSONObject(
                "{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true}}")));

        LuckyDogPluginImpl plugin = new LuckyDogPluginImpl();
        plugin.init(true, app, () -> {
            System.out.println("START host block ran, isLoaded() = " + plugin.isLoaded());
            return Unit.INSTANCE;
        });
        // The host's device registration answers.
        DeviceRegisterManager.onRegistered(host.deviceId, "1");
        drive(3000);

        BDLocationConfig.checkInit();
        System.out.println("START location configured: baseUrl=" + BDLocationConfig.getBaseUrl()
                + ", privacy confirmed=" + BDLocationConfig.isPrivacyConfirmed());
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        System.out.println("START growth SDK initialised: " + (api != null && api.isSDKInited()));
        if (api != null) {
            System.out.println("START server time: " + api.getServerTime());
        }
        System.out.println("START isLoaded(): " + plugin.isLoaded());
    }

    /** Runs the main looper for the given real time, while the background threads work. */
    private static void drive(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the device clock follows real time, as the requests' round trips need
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
