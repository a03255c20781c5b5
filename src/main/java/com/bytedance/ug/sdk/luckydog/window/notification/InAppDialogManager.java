/*
 * Shows at most one in-app notification dialog at a time, and holds the dialog and its host
 * activity only through weak references. show2 checks the activity and model and asks the hook
 * whether the letter was already shown. It then dismisses, with animation, any dialog that is
 * still showing, builds and shows the new one, reports it and records the pair. A lifecycle
 * callback registered when the class loads closes the dialog without animation once its host
 * activity is destroyed.
 */
package com.bytedance.ug.sdk.luckydog.window.notification;

import android.app.Activity;
import android.os.Build;

import com.bytedance.ug.sdk.luckydog.api.callback.INotificationCallback;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.window.data.WindowEventReporter;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;
import com.bytedance.ug.sdk.tools.lifecycle.callback.EmptyLifecycleCallback;

import java.lang.ref.WeakReference;

public class InAppDialogManager {

    private final static String TAG = "InAppNotificationDialog";
    /**
     * Weak references do not keep the dialog or activity alive; a cleared reference reads as no
     * dialog through getCurrentDialog.
     */
    private static WeakReference<InAppDialog> currentDialog;
    private static WeakReference<Activity> currentActivity;

    static {
        // The check is by identity, so only the destruction of the activity that hosts the
        // recorded dialog closes it; other activities return early.
        LifecycleSDK.registerAppLifecycleCallback(new EmptyLifecycleCallback() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (currentActivity != null) {
                    Activity dialogActivity = currentActivity.get();
                    //当前Activity被销毁，弹窗关闭
                    InAppDialog icpDialog = getCurrentDialog();
                    if (dialogActivity == null || activity != dialogActivity) {
                        return;
                    }
                    LuckyDogLogger.i(TAG, "onActivityDestroyed() 关闭弹窗");
                    // No animation, because the host window is going away; clearing currentDialog
                    // makes later show2 calls skip the replace step.
                    dismiss2(icpDialog, false);
                    currentDialog = null;
                }
            }
        });
    }

    public static synchronized void show2(Activity activity, InAppNotificationModel model, NotificationShowHook hook, INotificationCallback callback) {
        if (activity == null) {
            LuckyDogLogger.i(TAG, "show, activity is null");
            return;
        }

        if (model == null) {
            LuckyDogLogger.i(TAG, "show, model == null");
            return;
        }

        if (activity.isFinishing()) {
            LuckyDogLogger.i(TAG, "show, activity.isFinishing = " + activity.isFinishing());
            return;
        }

        // isDestroyed only exists from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                LuckyDogLogger.i(TAG, "show, activity.isDestroyed = " + activity.isDestroyed() + ", build.version = " + Build.VERSION.SDK_INT);
                return;
            }
        }

        // A refusal here reaches only this call's callback, because the shared callback has not
        // been replaced yet.
        if (hook != null && hook.isAlreadyShown(model)) {
            NotificationActivityManager.notifyNotShown(callback);
            LuckyDogLogger.i(TAG, "show, beforeShow is true");
            return;
        }

        LuckyDogLogger.i(TAG, "show is called, model = " + model + ", activity = " + activity);

        InAppDialog currentDialog = getCurrentDialog();
        // A new letter replaces the old dialog rather than stacking on it.
        if (currentDialog != null && currentDialog.isShowing()) {
            dismiss2(currentDialog, true);
            currentActivity = null;
        }

        // The callback is installed and onShow is fired before the dialog is built, so a
        // constructor failure sends onShow and then onNotificationNotShow.
        NotificationActivityManager.setCallback(callback);
        LuckyDogLogger.i(TAG, "show(" + model.letterId + ")");
        NotificationActivityManager.notifyShow();
        InAppDialog dialog;
        try {
            dialog = new InAppDialogImpl(activity, model, hook);
        } catch (Throwable e) {
            LuckyDogLogger.e(TAG, e.getLocalizedMessage(), e);
            NotificationActivityManager.notifyNotShown(callback);
            return;
        }
        dialog.show();
        WindowEventReporter.reportShow(model.letterId, model.title);
        if (hook != null) {
            // onShown runs only after a successful show(); the hook from
            // LuckyDogNotificationManager records the letter id here so later attempts are
            // refused.
            hook.onShown(activity, model);
        }
        InAppDialogManager.currentDialog = new WeakReference<>(dialog);
        currentActivity = new WeakReference<>(activity);
    }

    private static InAppDialog getCurrentDialog() {
        return currentDialog != null ? currentDialog.get() : null;
    }

    /**
     * Null or already hidden dialogs are ignored, and an exception from the dismiss call is logged
     * as a warning rather than thrown.
     */
    public static synchronized void dismiss2(InAppDialog dialog, boolean withAnim) {
        if (dialog == null) {
            return;
        }

        LuckyDogLogger.i(TAG, "dismiss() isShowing = " + dialog.isShowing());
        if (dialog.isShowing()) {
            try {
                if (withAnim) {
                    dialog.dismissWithAnimation();
                } else {
                    dialog.dismissNow();
                }
            } catch (Throwable e) {
                LuckyDogLogger.w(TAG, e.getMessage());
            }
        }
    }
}
