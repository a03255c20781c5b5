/*
 * Takes popups and notifications from updateSyncData as JSON, sorts them by the id key they carry,
 * and stores them before any attempt to show them. Notification shows go straight to
 * LuckyDogNotificationManager. Popup shows are posted to the main thread and coalesced, so only
 * the latest pending request runs and walks the stored popups. A popup goes to
 * ConfigManager.showDialog only if it was not shown before and RedPacketRainDialogUtils allows its
 * position on the top activity; the first popup the host accepts ends the walk. init,
 * registerDefaults, showLowUpdateDialog and attach only log.
 */
package com.bytedance.ug.sdk.luckydog.window.keep;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ug.sdk.luckydog.api.window.WindowData;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.window.ILuckyDogWindowConfig;
import com.bytedance.ug.sdk.luckydog.base.window.model.PopupModel;
import com.bytedance.ug.sdk.luckydog.window.notification.LuckyDogNotificationManager;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;
import com.bytedance.ug.sdk.luckydog.window.tiger.RedPacketRainDialogRequest;
import com.bytedance.ug.sdk.luckydog.window.tiger.dialog.RedPacketRainDialogUtils;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

import org.json.JSONObject;

import java.util.LinkedHashSet;

/**
 * The window module, loaded by DependManager: keeps synced popups and notifications in
 * WindowLocalStorage and shows them, notifications through their queue and red-packet-rain
 * popups one at a time through the host's dialog gate.
 */
public class LuckyDogWindowConfig implements ILuckyDogWindowConfig {

    private static final String TAG = "LuckyDogWindowConfig";
    private static final long DELAY_SHOW_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so that removeCallbacks in showDialog can find and cancel an
     * earlier pending post.
     */
    private final Runnable showDialogRunnable = this::showNextPopup;

    @Override
    public void init() {
        LuckyDogLogger.i(TAG, "init");
    }

    @Override
    public void registerDefaults() {
        LuckyDogLogger.i(TAG, "registerDefaults");
    }

    @Override
    public void startCheck() {
        // Notifications are checked first; the popup check is posted, so it runs after this method
        // returns even with no delay.
        showNotification();
        showDialog(false);
    }

    @Override
    public void showDialog(boolean isDelayShow) {
        // Removing first means repeated calls run showNextPopup once; for example, three calls
        // within 1000 ms with delay give one run 1000 ms after the last call.
        mainHandler.removeCallbacks(showDialogRunnable);
        mainHandler.postDelayed(showDialogRunnable, isDelayShow ? DELAY_SHOW_MS : 0);
    }

    @Override
    public void showNotification() {
        LuckyDogNotificationManager.checkShowNotifications();
    }

    /**
     * A popup (popup_id) or a notification (letter_id) is stored, then shown when it may.
     */
    @Override
    public void updateSyncData(WindowData data) {
        JSONObject json = data == null ? null : data.getData();
        if (json == null) {
            return;
        }
        // popup_id is checked before letter_id, so a payload carrying both is stored only as a
        // popup, and one carrying neither is dropped.
        if (json.has("popup_id")) {
            WindowLocalStorage.addPopupToSet(json.toString());
            showDialog(false);
        } else if (json.has("letter_id")) {
            WindowLocalStorage.addNotificationToSet(json.toString());
            showNotification();
        }
    }

    @Override
    public void showLowUpdateDialog() {
        LuckyDogLogger.i(TAG, "showLowUpdateDialog: no low-update popup in this module");
    }

    @Override
    public void attach(WebView webView, Lifecycle lifecycle) {
        LuckyDogLogger.i(TAG, "attach: " + webView);
    }

    /**
     * Offers the host the first stored popup that its red-packet-rain config allows on
     * the top activity; popups already shown are dropped.
     */
    private void showNextPopup() {
        LinkedHashSet<PopupModel> popups = WindowLocalStorage.getPopupSet();
        Activity topActivity = LifecycleSDK.getTopActivity();
        // With no top activity, nothing is shown and nothing is removed; the popups wait for a
        // later showDialog call.
        if (popups == null || topActivity == null) {
            return;
        }
        RedPacketRainDialogUtils utils = RedPacketRainDialogUtils.INSTANCE;
        // Walks the set in its insertion order, so the earliest stored popup is offered first.
        for (PopupModel popup : popups) {
            long popupId = popup.getPopupId();
            int position = popup.getPosition();
            if (WindowLocalStorage.isPopupShown(popupId)) {
                // Popups already marked shown are pruned from storage during the walk instead of
                // being offered again.
                WindowLocalStorage.removePopupFromSet(popupId);
                continue;
            }
            // A popup refused here stays stored and is tried again on the next showDialog call.
            if (!utils.isDialogAvailable(position) || !utils.canShowDialog(position, topActivity.getClass().getName())) {
                LuckyDogLogger.i(TAG, "showNextPopup, not allowed here: " + popup);
                continue;
            }
            // A false result means the host declined, so the walk moves on to the next popup.
            if (ConfigManager.getInstance().showDialog(new RedPacketRainDialogRequest(popup))) {
                return;
            }
        }
    }
}
