/*
 * Chooses once how scene time is measured, then routes timer, event and schema calls to the
 * matching singletons. init looks for a time-sync adapter. Without one, sdkScene is true and the
 * in-process SceneTimer does the timing and receives reported events. With one, the adapter's
 * timer feeds updates into SceneTimeSync and the event calls do nothing. An app-lifecycle callback
 * registered in init flushes SceneTimeSync when the app enters the background, then pauses
 * SceneTimer or reports; it resumes SceneTimer when the app returns to the foreground.
 */
package com.bytedance.ug.sdk.luckydog.base.task;

import android.app.Activity;

import com.bytedance.ug.sdk.luckydog.base.adapter.TimeSyncListener;
import com.bytedance.ug.sdk.luckydog.base.adapter.TimeSyncService;
import com.bytedance.ug.sdk.luckydog.base.manager.DependManager;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;
import com.bytedance.ug.sdk.tools.lifecycle.callback.AppLifecycleCallback;
import com.bytedance.ug.sdk.tools.lifecycle.callback.EmptyLifecycleCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LuckyDogTaskManager {
    private final static String TAG = "LuckyDogTaskManager";
    private static volatile boolean sdkScene = false;
    private static volatile AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init() {
        LuckyDogLogger.info(TAG, "init is called");
        // Later calls return here, so the mode picked by the first completed call stays fixed. The
        // flag is set only at the end of init.
        if (initialized.get()) {
            return;
        }
        TimeSyncService timeSyncService = DependManager.getLuckyDogAdapter();
        sdkScene = timeSyncService == null;
        LuckyDogLogger.info(TAG, "获取计时适配层；impl == null ? " + (timeSyncService == null));

        // The lifecycle callback reads sdkScene, which has already been assigned at this point.
        LifecycleSDK.registerAppLifecycleCallback(lifecycleCallback);
        // 提前创建实例
        SceneTimeSync.getInstance();
        if (sdkScene) {
            // sdk的场景计时
            LuckyDogLogger.info(TAG, "init() sdk的场景计时");
            SceneTimer.getInstance();
        } else {
            // 使用抖极的计时协议
            LuckyDogLogger.info(TAG, "init() 使用抖极的计时协议");
            // The adapter calls back under this key, with 5 passed as given. Each update is
            // forwarded to SceneTimeSync with false as the last argument.
            timeSyncService.registerTimer("luckydog_scene_time", 5, new TimeSyncListener() {
                @Override
                public void onTimeUpdate(int protocol, int timeStamp, Map<String, Integer> datas) {
                    SceneTimeSync.getInstance().onTimeUpdate(protocol, timeStamp, datas, false);
                }
            });
        }

        initialized.compareAndSet(false, true);
    }

    /**
     * 开始计时
     */
    public static void startTimer() {
        TaskTimer.getInstance().start();
    }

    /**
     * 停止计时
     */
    public static void stopTimer() {
        TaskTimer.getInstance().stop(false);
    }

    /**
     * 事件上报
     */
    public static void reportEvent(String event) {
        // Events are counted only by SceneTimer; in adapter mode the call is ignored.
        if (sdkScene) {
            SceneTimer.getInstance().onEvent(event);
        }
    }

    /**
     * 事件上报
     */
    public static void reportEventValue(String event, int value) {
        if (sdkScene) {
            SceneTimer.getInstance().onEvent(event, value);
        }
    }

    public static void finishEvent(String event) {
        if (sdkScene) {
            SceneTimer.getInstance().finishEvent(event);
        }
    }

    public static boolean isSchemaValid(String schema) {
        return TimerTaskHelper.isValidSchema(schema);
    }

    public static void handleSchema(String schema) {
        TimerTaskHelper.handleSchema(schema);
    }

    private static final AppLifecycleCallback lifecycleCallback = new EmptyLifecycleCallback() {
        @Override
        public void onEnterBackground(Activity activity) {
            super.onEnterBackground(activity);
            // Flushing comes first in both modes, before pausing or reporting.
            SceneTimeSync.getInstance().flush();
            if (sdkScene) {
                SceneTimer.getInstance().pause();
            } else {
                SceneTimeSync.getInstance().report(false);
            }
        }

        @Override
        public void onEnterForeground(Activity activity) {
            super.onEnterForeground(activity);
            // Only the in-process timer needs resuming; in adapter mode nothing happens on return
            // to the foreground.
            if (sdkScene) {
                SceneTimer.getInstance().resume();
            }
        }

    };
}
