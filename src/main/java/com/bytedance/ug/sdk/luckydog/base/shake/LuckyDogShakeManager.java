/*
 * Maps each scene name to one ShakeDetector, built from a shake rule id and registered with
 * LuckyDogSensorManager. On a detected shake the wrapper calls the host listener and then asks
 * ConfigManager to upload for that scene; the upload result is only logged. The scan task runs
 * while at least one scene is registered: the first add starts it, and removing the last scene
 * stops it.
 */
package com.bytedance.ug.sdk.luckydog.base.shake;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.api.callback.ILocationCallback;
import com.bytedance.ug.sdk.luckydog.api.callback.IShakeListener;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 摇一摇监听管理：每个场景一个检测器，按规则（ShakeDetectorFactory）创建。
 * 有监听时宿主保持扫描（startScanTask），每次摇动后上报扫描结果（startShakeUpload）
 */
public class LuckyDogShakeManager {

    private static final String TAG = "LuckyDogShakeManager";

    private static final ILocationCallback UPLOAD_CALLBACK = new ILocationCallback() {
        @Override
        public void onSuccess() {
            LuckyDogLogger.i(TAG, "shake upload success");
        }

        @Override
        public void onFail(String code, String msg) {
            LuckyDogLogger.i(TAG, "shake upload failed: " + code + ", " + msg);
        }
    };

    private static final LuckyDogShakeManager INSTANCE = new LuckyDogShakeManager();

    private final Map<String, ShakeDetector> detectors = new ConcurrentHashMap<>();

    private LuckyDogShakeManager() {
    }

    public static LuckyDogShakeManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later listener for the same scene replaces the earlier one. The int is the shake rule id.
     *
     * @return false for an empty scene or listener, or when the device lacks the rule's sensor
     */
    public boolean addListener(String scene, int ruleId, IShakeListener listener) {
        if (TextUtils.isEmpty(scene) || listener == null) {
            return false;
        }
        // Removing first drops the old detector from the sensors. If it was the only scene, this
        // also stops the scan task before the new detector may restart it.
        removeListener(scene);
        ShakeDetector detector = ShakeDetectorFactory.INSTANCE.createShakeDetector(scene, ruleId, shakeScene -> {
            listener.onShake(shakeScene);
            ConfigManager.getInstance().startShakeUpload(shakeScene, UPLOAD_CALLBACK);
        });
        // A missing sensor leaves the scene with no listener at all, since the earlier one was
        // already removed above.
        if (!LuckyDogSensorManager.getInstance().register(detector)) {
            return false;
        }
        // Checked before put, so the scan task starts only on the step from no scenes to one.
        if (detectors.isEmpty()) {
            ConfigManager.getInstance().startScanTask();
        }
        detectors.put(scene, detector);
        return true;
    }

    public void removeListener(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return;
        }
        ShakeDetector detector = detectors.remove(scene);
        if (detector != null) {
            LuckyDogSensorManager.getInstance().unregister(detector);
            if (detectors.isEmpty()) {
                ConfigManager.getInstance().stopScanTask();
            }
        }
    }
}
