package com.bytedance.ug.sdk.luckydog.window.notification;

/**
 * An in-app notification banner on an activity.
 */
public interface InAppDialog {

    boolean isShowing();

    void show();

    void dismissWithAnimation();

    void dismissNow();
}
