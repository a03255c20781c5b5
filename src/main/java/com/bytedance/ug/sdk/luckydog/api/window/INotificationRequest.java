/*
 * A notification that shows itself and reports through INotificationCallback.
 */
package com.bytedance.ug.sdk.luckydog.api.window;

import com.bytedance.ug.sdk.luckydog.api.callback.INotificationCallback;

public interface INotificationRequest {
    void show(INotificationCallback callback);
}
