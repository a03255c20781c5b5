/*
 * On show, it publishes the popup's texts and the host's callback through static fields, starts
 * LuckyDogRedPacketRainDialog with the popup id, removes the popup from storage and reports
 * onShow. The static fields hold one popup at a time, so they are filled before startActivity.
 */
package com.bytedance.ug.sdk.luckydog.window.tiger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ug.sdk.luckydog.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckydog.api.window.IDialogRequest;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.window.model.PopupModel;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

/**
 * A red-packet-rain popup handed to the host; once the host lets it show, it opens
 * LuckyDogRedPacketRainDialog with the popup's texts and id.
 */
public class RedPacketRainDialogRequest implements IDialogRequest {

    private final PopupModel popup;

    public RedPacketRainDialogRequest(PopupModel popup) {
        this.popup = popup;
    }

    @Override
    public void show(IDialogCallback callback) {
        Activity topActivity = LifecycleSDK.getTopActivity();
        Context context = topActivity != null ? topActivity : ConfigManager.getInstance().getContext();
        RedPacketRainDialogConfig.texts.set(popup.getTitle(), popup.getSubTitle());
        // Kept in a static field because an Intent cannot carry an arbitrary callback object to
        // the new activity.
        LuckyDogRedPacketRainDialog.callback = callback;
        Intent intent = new Intent(context, LuckyDogRedPacketRainDialog.class);
        intent.putExtra("popup_id", popup.getPopupId());
        if (topActivity == null) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Removed right after launch so the next popup walk does not offer this popup again;
        // onShow is reported without waiting for the activity to appear.
        WindowLocalStorage.removePopupFromSet(popup.getPopupId());
        if (callback != null) {
            callback.onShow();
        }
    }
}
