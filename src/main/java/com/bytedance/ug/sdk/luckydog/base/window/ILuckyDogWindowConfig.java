package com.bytedance.ug.sdk.luckydog.base.window;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ug.sdk.luckydog.api.window.WindowData;

/**
 * The window module (popups and in-app notifications), loaded by DependManager from
 * window.keep.LuckyDogWindowConfig.
 */
public interface ILuckyDogWindowConfig {

    void init();

    void registerDefaults();

    void startCheck();

    void showDialog(boolean isDelayShow);

    void showNotification();

    void updateSyncData(WindowData data);

    void showLowUpdateDialog();

    void attach(WebView webView, Lifecycle lifecycle);
}
