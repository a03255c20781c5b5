/*
 * Reports a notification's show and dismiss; the not-shown hook has an empty default.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

public interface INotificationCallback {
    void onShow();

    void onDismiss();

    default void onNotificationNotShow() {
    }
}
