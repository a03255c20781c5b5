/*
 * Host adapter that receives the SDK's dialog and notification requests, each an object with
 * show(callback), and reports whether its dialog queue is empty.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import com.bytedance.ug.sdk.luckydog.api.window.IDialogRequest;
import com.bytedance.ug.sdk.luckydog.api.window.INotificationRequest;

public interface ILuckyDogDialogConfig {
    boolean showDialog(IDialogRequest dialogRequest);

    boolean isDialogQueueEmpty();

    boolean showNotification(INotificationRequest notificationRequest);
}
