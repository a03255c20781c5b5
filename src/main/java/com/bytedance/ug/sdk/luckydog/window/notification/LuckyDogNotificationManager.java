/*
 * Moves stored notification letters into the display queue at their scheduled show time.
 * checkShowNotifications runs on the ConfigManager executor and reads the saved set. It marks each
 * new letter id as processing, then pushes the letter at once or posts a delayed push on the main
 * thread. pushToQueue attaches a hook that refuses letters already recorded as shown, records the
 * id once the letter is shown, and opens the letter's schema when it is dismissed.
 */
package com.bytedance.ug.sdk.luckydog.window.notification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;
import com.bytedance.ug.sdk.luckydog.window.dialog.DialogRouter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LuckyDogNotificationManager {

    private static final String TAG = "LuckyDogNotificationManager";

    /**
     * Delayed pushes run on the main looper, not on the executor thread that schedules them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one pending delayed push per letter id, so a reschedule can cancel the earlier
     * one.
     */
    private static final Map<Long, Runnable> delayedRunnables = new HashMap<>();
    /**
     * Nothing in this class removes ids, so each letter is scheduled at most once per process.
     */
    private static Set<Long> processingIds = new HashSet<>();

    /**
     * May be called repeatedly; letters already marked as processing are skipped.
     */
    public static void checkShowNotifications() {
        ConfigManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LinkedHashSet<InAppNotificationModel> notificationModelSet = WindowLocalStorage.getNotificationSet();
                LuckyDogLogger.i(TAG, "checkShowNotification, notificationModelSet = " + notificationModelSet);
                if (notificationModelSet == null || notificationModelSet.isEmpty()) {
                    return;
                }
                for (InAppNotificationModel model : notificationModelSet) {
                    if (model == null) {
                        continue;
                    }
                    //只处理没有处理过的弹窗
                    if (processingIds.contains(model.letterId)) {
                        LuckyDogLogger.i(TAG, "checkShowNotification, id = " + model.letterId +  " is processing");
                        continue;
                    }
                    // The id is marked after the clock check, so while the clock is invalid the
                    // models stay unmarked and are retried on the next check.
                    long currentTime = TimeManager.getInstance().getCurrentTimeStamp2();
                    if (currentTime <= 0) {
                        LuckyDogLogger.i(TAG, "checkShowNotification, currentTime error, value = " + currentTime);
                        return;
                    }
                    processingIds.add(model.letterId);
                    // Example: tsShowMs = now + 10000 gives timeDiff 10000 and a push 10 s later;
                    // a show time already passed gives timeDiff ≤ 0 and an immediate push.
                    long timeDiff = model.tsShowMs - currentTime;
                    LuckyDogLogger.i(TAG, "currentTime= " + currentTime + ", timeDiff= " + timeDiff);
                    if (timeDiff > 0) {
                        //清除旧的 Runnable
                        Runnable oldRunnable = delayedRunnables.get(model.letterId);
                        if (oldRunnable != null) {
                            mainHandler.removeCallbacks(oldRunnable);
                        }
                        // 添加新的 Runnable
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                pushToQueue(model);
                            }
                        };
                        delayedRunnables.put(model.letterId, runnable);
                        mainHandler.postDelayed(runnable, timeDiff);
                    } else {
                        pushToQueue(model);
                    }
                }
            }
        });
    }

    /**
     * Delayed pushes run on the main thread and immediate ones on the executor thread, so
     * enqueueNotification2 is called from both.
     */
    private static void pushToQueue(InAppNotificationModel model) {
        LuckyDogLogger.i(TAG, "pushNotificationQueue is called");
        NotificationActivityManager.enqueueNotification2(model, new NotificationShowHook() {
            @Override
            public boolean isAlreadyShown(InAppNotificationModel model) {
                // Reads the same storage that onShown writes to, so InAppDialogManager.show2
                // refuses a letter whose id has already been recorded.
                if (WindowLocalStorage.isNotificationShown(model.letterId)) {
                    LuckyDogLogger.i(TAG, "notificationId = " + model.letterId + " has shown");
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onShown(Activity activity, InAppNotificationModel model) {
                // Runs only after the dialog has actually been shown.
                WindowLocalStorage.addShownNotificationId(model.letterId);
            }

            @Override
            public void onDismissed(Activity activity, InAppNotificationModel model) {
                // The letter's link is opened when the dialog reports it has been dismissed.
                DialogRouter.openSchema(model.schema);
            }
        });
    }
}
