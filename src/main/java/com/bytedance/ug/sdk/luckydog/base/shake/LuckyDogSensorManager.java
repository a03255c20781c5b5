/*
 * Keeps one process-wide set of shake detectors and attaches them to the Android sensor service
 * only after start(). Detectors registered before start are only stored; start then attaches all
 * of them, and a register after start attaches at once. Events arrive at game rate on the worker
 * handler from ShakeExecutor. The SensorManager is looked up from the SDK's application context on
 * each call, so nothing attaches while that context is null.
 */
package com.bytedance.ug.sdk.luckydog.base.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 传感器管理：持有各场景的摇一摇检测器，start() 之后才向系统注册传感器监听
 * （回调运行在 ShakeExecutor 的工作线程）
 */
public class LuckyDogSensorManager {

    private static final LuckyDogSensorManager INSTANCE = new LuckyDogSensorManager();

    /**
     * Copy-on-write, so start can iterate while register and unregister run on other threads;
     * being a set, each detector is kept once.
     */
    private final Set<ShakeDetector> detectors = new CopyOnWriteArraySet<>();

    private volatile boolean started;

    private LuckyDogSensorManager() {
    }

    public static LuckyDogSensorManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return false when the device has no sensor of the detector's type
     */
    public boolean register(ShakeDetector detector) {
        SensorManager sensorManager = getSensorManager();
        // Checking the sensor first means a detector is never stored for hardware the device
        // lacks; the caller sees false.
        if (sensorManager == null || sensorManager.getDefaultSensor(detector.getSensorType()) == null) {
            return false;
        }
        detectors.add(detector);
        if (started) {
            listen(sensorManager, detector);
        }
        return true;
    }

    public void unregister(ShakeDetector detector) {
        if (detectors.remove(detector)) {
            SensorManager sensorManager = getSensorManager();
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector);
            }
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        SensorManager sensorManager = getSensorManager();
        if (sensorManager == null) {
            return;
        }
        for (ShakeDetector detector : detectors) {
            listen(sensorManager, detector);
        }
    }

    private void listen(SensorManager sensorManager, ShakeDetector detector) {
        Sensor sensor = sensorManager.getDefaultSensor(detector.getSensorType());
        sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_GAME, ShakeExecutor.INSTANCE.getWorker());
    }

    private SensorManager getSensorManager() {
        Context context = LuckyDogSDKApiManager.getInstance().getApplication();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
