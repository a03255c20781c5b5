/*
 * Polls for a device id on a background timer and hands it to the registered callback once it is
 * non-empty. init cancels any earlier polling, then schedules a task that runs at once and every
 * 100 ms after. The task does nothing while the id is empty; after its first delivery it cancels
 * its own timer through destroy, so each init yields at most one callback.
 */
package com.bytedance.ug.sdk.luckydog.base.keep;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigUpdateManager {

    private static final String TAG = "ConfigUpdateManager";

    private static final long TIMER_SCHEDULE_PERIOD = 100;

    private ICallback mConfigUpdateCallback;
    private Timer mTimer;
    private TimerTask mTimerTask;

    public interface ICallback {
        void onConfigUpdate(String deviceId);
    }

    private static class Singleton {
        private static ConfigUpdateManager sInstance = new ConfigUpdateManager();
    }

    public static ConfigUpdateManager getInstance() {
        return Singleton.sInstance;
    }

    private ConfigUpdateManager() {

    }

    /**
     * Calling init again replaces the callback and restarts polling, so a callback not yet fired
     * for the earlier call is dropped.
     */
    public void init(ICallback callback) {
        destroy();
        mTimer = new Timer("ConfigUpdateManager");
        mConfigUpdateCallback = callback;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                String deviceId = ConfigManager.getInstance().getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                LuckyDogLogger.debug(TAG, "ConfigUpdateManager onConfigUpdate");
                if (mConfigUpdateCallback != null) {
                    mConfigUpdateCallback.onConfigUpdate(deviceId);
                }
                // This runs on the timer thread; cancelling here stops further runs, which would
                // otherwise repeat the callback every 100 ms.
                destroy();
            }
        };
        mTimer.schedule(mTimerTask, 0, TIMER_SCHEDULE_PERIOD);
    }

    private void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
