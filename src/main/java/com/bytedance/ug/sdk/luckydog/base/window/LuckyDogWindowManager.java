/*
 * Static entry points that forward window calls (dialogs, notifications, sync data, WebView
 * attach) to the ILuckyDogWindowConfig that DependManager returns. Each public method fetches the
 * implementation through getConfig at call time, and this class keeps no reference to it. When
 * DependManager returns null, the call is dropped after an info log naming the method, so callers
 * need no null checks of their own.
 */
package com.bytedance.ug.sdk.luckydog.base.window;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ug.sdk.luckydog.api.window.WindowData;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.DependManager;

/**
 * Entry of the SDK into the window module. Each call goes to the implementation DependManager
 * loads; without it the call is only logged.
 */
public class LuckyDogWindowManager {

    private static final String TAG = "LuckyDogWindowManager";

    /**
     * Looks up the implementation on every call; the method name only feeds the log line written
     * when none is found.
     */
    private static ILuckyDogWindowConfig getConfig(String method) {
        ILuckyDogWindowConfig config = DependManager.getLuckyDogWindowConfig();
        if (config == null) {
            LuckyDogLogger.i(TAG, method + ", window config is null");
        }
        return config;
    }

    public static void init() {
        ILuckyDogWindowConfig config = getConfig("init");
        if (config != null) {
            config.init();
        }
    }

    public static void registerDefaults() {
        ILuckyDogWindowConfig config = getConfig("registerDefaults");
        if (config != null) {
            config.registerDefaults();
        }
    }

    public static void startCheck() {
        ILuckyDogWindowConfig config = getConfig("startCheck");
        if (config != null) {
            config.startCheck();
        }
    }

    /**
     * isDelayShow is passed through unchanged; its meaning is left to the implementation.
     */
    public static void showDialog(boolean isDelayShow) {
        ILuckyDogWindowConfig config = getConfig("showDialog");
        if (config != null) {
            config.showDialog(isDelayShow);
        }
    }

    public static void showNotification() {
        ILuckyDogWindowConfig config = getConfig("showNotification");
        if (config != null) {
            config.showNotification();
        }
    }

    public static void updateSyncData(WindowData data) {
        ILuckyDogWindowConfig config = getConfig("updateSyncData");
        if (config != null) {
            config.updateSyncData(data);
        }
    }

    public static void showLowUpdateDialog() {
        ILuckyDogWindowConfig config = getConfig("showLowUpdateDialog");
        if (config != null) {
            config.showLowUpdateDialog();
        }
    }

    public static void attach(WebView webView, Lifecycle lifecycle) {
        ILuckyDogWindowConfig config = getConfig("attach");
        if (config != null) {
            config.attach(webView, lifecycle);
        }
    }
}
