/*
 * Robolectric tests for shake detection at three levels: a ShakeDetector on the
 * LuckyDogSensorManager directly, the SDK's shake listener API with a rule served in settings, and
 * the default rule on a rotation-vector sensor. jolt() and turn() send one synthetic event to the
 * registered listeners, with times given in milliseconds and converted to nanoseconds. Each test
 * collects the scene names its listeners hear after the main looper is idled.
 */
package com.bytedance.ug.sdk.luckydog.base.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belnevio.read.host.GrowthServer;
import com.belnevio.read.host.LocationServer;
import com.belnevio.read.host.StandInHost;
import com.belnevio.read.plugin.luckydog.LuckyDogPluginImpl;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.luckydog.api.ILuckyDogSDKApi;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.ITokenUnionCallback;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    /**
     * x carries the jolt and z holds gravity; a time of 400 ms becomes a timestamp of 400,000,000
     * ns.
     */
    private static void jolt(SensorManager sm, Sensor sensor, long millis, float x) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{x, 0f, SensorManager.GRAVITY_EARTH}).setTimestamp(millis * 1_000_000L).build());
    }

    /**
     * Builds a unit quaternion for a turn about the z axis: 20° gives a half angle of 0.1745 rad,
     * so z = sin ≈ 0.1736 and w = cos ≈ 0.9848.
     */
    private static void turn(SensorManager sm, Sensor sensor, long millis, double degrees) {
        double half = Math.toRadians(degrees) / 2;
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)}).setTimestamp(millis * 1_000_000L).build());
    }

    /** Jolts count only inside the time range; the listener hears its scene once the count is reached. */
    @Test
    public void detectionRules() {
        Application app = RuntimeEnvironment.getApplication();
        LuckyDogSDKApiManager.getInstance().setApplication(app);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        List<String> shakes = new ArrayList<>();
        // Both the scene string and the listener are passed to each detector; jolts count only
        // when they come 250 to 500 ms after the last one, and two counted jolts fire the scene.
        ShakeDetector detector = new ShakeDetector(shakes::add);
        detector.setScene("task");
        detector.setTimeRange(250, 500);
        detector.setMaxCount(2);

        ShakeDetector gyroscope = new ShakeDetector(shakes::add);
        gyroscope.setSensorType(Sensor.TYPE_GYROSCOPE);
        // Refused because no gyroscope sensor was added to the shadow sensor manager.
        assertFalse(LuckyDogSensorManager.getInstance().register(gyroscope));
        // the sensor manager is one per process: a test before may have started it already
        assertTrue(LuckyDogSensorManager.getInstance().register(detector));
        LuckyDogSensorManager.getInstance().start();
        assertTrue(shadowOf(sm).hasListener(detector));

        // Trace: 100 ms after 0 is too soon; 300 has strength 5, too weak; 400 comes 400 ms after
        // 0 and counts 1; 1200 is 800 ms later and restarts; 1500 and 1800 come 300 ms apart and
        // reach the count of 2.
        jolt(sm, accelerometer, 0, 25f);
        jolt(sm, accelerometer, 100, 25f);  // too soon: the same jolt
        jolt(sm, accelerometer, 300, 5f);   // too weak
        jolt(sm, accelerometer, 400, -25f); // 1
        jolt(sm, accelerometer, 1200, 25f); // too late: starts again
        jolt(sm, accelerometer, 1500, -25f); // 1
        // The listener is called through the main looper, so the looper is idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shakes.isEmpty());
        jolt(sm, accelerometer, 1800, 25f); // 2
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("task"), shakes);

        // Unregistering also removes the detector from the system sensor manager.
        LuckyDogSensorManager.getInstance().unregister(detector);
        assertFalse(shadowOf(sm).hasListener(detector));
    }

    /** A listener added through the SDK gets the settings rule (or the default rule) and hears a shake, which is uploaded. */
    @Test
    public void shakeThroughTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GrowthServer server = GrowthServer.start();
        LocationServer locationServer = LocationServer.startMapped();
        // The location permissions and one Wi-Fi scan result with a BSSID are set up for the
        // device data upload counted at the end.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        ScanResult scan = new ScanResult();
        scan.BSSID = "02:00:00:00:00:01";
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(List.of(scan));
        // Settings version 8 with shake rule 3: type 1, jolts 100 to 300 ms apart, and a single
        // jolt is enough.
        server.setSettings(new JSONObject("{\"settings_version\":8,\"shake\":{\"android_config\":{\"shake_rules\":"
                + "[{\"id\":3,\"type\":1,\"min_interval\":100,\"max_interval\":300,\"count\":1}]}}}"));
        StandInHost host = StandInHost.install();
        SettingsManager.updateSettings(new SettingsData(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true}}")));
        new LuckyDogPluginImpl().init(true, app, () -> Unit.INSTANCE);
        DeviceRegisterManager.onRegistered(host.deviceId, "1");
        com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater.requestUpdate(0);
        // Waits up to 10 s for the served shake config to reach the settings, since both listener
        // checks below depend on it.
        long end = System.currentTimeMillis() + 10_000;
        while (SettingsAccessor.getShakeModel().androidConfig == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        List<String> shakes = new ArrayList<>();

        // System.out is captured because the test checks the SDK's printed messages
        // (startScanTask, shake upload success, stopScanTask); the finally block restores it.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // rule 1 is not configured: the default rule asks for sensor type 11, which this device lacks
            assertFalse(api.addShakeListener("default", 1, shakes::add));
            assertFalse(log.toString().contains("startScanTask"));
            // Rule 3 uses the accelerometer added above, so it is accepted and the scan task
            // starts.
            assertTrue(api.addShakeListener("rule3", 3, shakes::add));
            assertTrue(log.toString().contains("startScanTask"));
            ((ITokenUnionCallback) api).onTokenSuccess(true);
            jolt(sm, accelerometer, 10_000, 25f);
            jolt(sm, accelerometer, 10_200, -25f); // inside rule 3's 100-300 ms, outside the default 250-500 ms
            end = System.currentTimeMillis() + 10_000;
            // Waits up to 10 s for the upload message, idling the main looper so the listener call
            // and the upload can run.
            while (!log.toString().contains("shake upload success") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(List.of("rule3"), shakes);
            // Exactly one device-data request reached the location server.
            assertEquals(1, locationServer.count("device-data"));
            assertTrue(log.toString().contains("shake upload success"));

            // Removing the last listener leaves no sensor listeners and stops the scan task.
            api.removeShakeListener("rule3");
            assertTrue(shadowOf(sm).getListeners().isEmpty());
            assertTrue(log.toString().contains("stopScanTask"));
        } finally {
            System.setOut(out);
        }
        server.stop();
        locationServer.stop();
    }

    /** With no shake rule from the server, rule 1 is the default rule (the rotation vector): a quick turn there and back is a shake, a slow one is not. */
    @Test
    public void defaultRuleHearsAQuickTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No GrowthServer is started here, so no served shake rule exists and rule 1 falls back to
        // the default.
        StandInHost.install();
        SettingsManager.updateSettings(new SettingsData(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckydog_sdk_enable\":true}}")));
        new LuckyDogPluginImpl().init(true, app, () -> Unit.INSTANCE);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sm).addSensor(rotation);
        ILuckyDogSDKApi api = LuckyDogSDKApiManager.getInstance().getApi();
        List<String> shakes = new ArrayList<>();
        // Accepted because a rotation-vector sensor was added above.
        assertTrue(api.addShakeListener("turn", 1, shakes::add));
        ((ITokenUnionCallback) api).onTokenSuccess(true);

        // 0° to 20° in 20 ms, a hold, then back to 0° at 320 ms, 300 ms after the hold: one shake.
        turn(sm, rotation, 0, 0);
        turn(sm, rotation, 20, 20);   // 20° in 20 ms
        turn(sm, rotation, 300, 20);
        turn(sm, rotation, 320, 0);   // and back, 300 ms later: a shake
        // Steps at 620, 920 and on to 2120 ms alternate between 30° and 0°, each taking 300 ms,
        // too slow to count.
        for (int i = 1; i <= 6; i++) {
            turn(sm, rotation, 320 + i * 300L, i % 2 == 1 ? 30 : 0); // 30° in 300 ms: slow
        }
        // The listener is removed before the looper is idled, yet the shake heard earlier is still
        // delivered, so the list holds exactly one "turn".
        api.removeShakeListener("turn");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("turn"), shakes);
    }
}
