package com.bytedance.ug.sdk.luckydog.base.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    private static void jolt(SensorManager sm, Sensor sensor, long millis, float x) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{x, 0f, SensorManager.GRAVITY_EARTH}).setTimestamp(millis * 1_000_000L).build());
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
        ShakeDetector detector = new ShakeDetector(shakes::add);
        detector.setScene("task");
        detector.setTimeRange(250, 500);
        detector.setMaxCount(2);

        ShakeDetector gyroscope = new ShakeDetector(shakes::add);
        gyroscope.setSensorType(Sensor.TYPE_GYROSCOPE);
        assertFalse(LuckyDogSensorManager.getInstance().register(gyroscope));
        assertTrue(LuckyDogSensorManager.getInstance().register(detector));
        assertFalse(shadowOf(sm).hasListener(detector));
        LuckyDogSensorManager.getInstance().start();
        assertTrue(shadowOf(sm).hasListener(detector));

        jolt(sm, accelerometer, 0, 25f);
        jolt(sm, accelerometer, 100, 25f);  // too soon: the same jolt
        jolt(sm, accelerometer, 300, 5f);   // too weak
        jolt(sm, accelerometer, 400, -25f); // 1
        jolt(sm, accelerometer, 1200, 25f); // too late: starts again
        jolt(sm, accelerometer, 1500, -25f); // 1
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shakes.isEmpty());
        jolt(sm, accelerometer, 1800, 25f); // 2
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("task"), shakes);

        LuckyDogSensorManager.getInstance().unregister(detector);
        assertFalse(shadowOf(sm).hasListener(detector));
    }
}
