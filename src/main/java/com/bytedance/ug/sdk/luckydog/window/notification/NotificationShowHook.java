/*
 * Per-request callbacks that InAppDialogManager.show2 uses to refuse a letter already shown and to
 * record one once it is shown; onDismissed handles the dialog's close.
 */
package com.bytedance.ug.sdk.luckydog.window.notification;

import android.app.Activity;

import java.io.Serializable;

public interface NotificationShowHook extends Serializable {

    boolean isAlreadyShown(InAppNotificationModel model);

    void onShown(Activity activity, InAppNotificationModel model);

    void onDismissed(Activity activity, InAppNotificationModel model);
}
