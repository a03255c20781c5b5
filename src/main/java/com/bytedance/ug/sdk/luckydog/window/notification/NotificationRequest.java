package com.bytedance.ug.sdk.luckydog.window.notification;

import android.os.Bundle;

import com.bytedance.ug.sdk.luckydog.api.callback.INotificationCallback;
import com.bytedance.ug.sdk.luckydog.api.window.INotificationRequest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A queued notification, handed to the host to show. Requests keep their enqueue order as
 * priority, so the earlier one is shown first. The reason tells why it is still waiting.
 */
public class NotificationRequest implements INotificationRequest {

    private static final AtomicLong sequence = new AtomicLong();

    private final Bundle bundle;
    private final long priority = sequence.incrementAndGet();
    public final NotificationShowHook showHook;
    private volatile String reason = "";

    public NotificationRequest(Bundle bundle, NotificationShowHook hook) {
        this.bundle = bundle;
        this.showHook = hook;
    }

    public InAppNotificationModel getModel() {
        return (InAppNotificationModel) bundle.getSerializable("inapp_notification");
    }

    public long getPriority() {
        return priority;
    }

    /**
     * -1 (never) when the model gives no expire time.
     */
    public long getExpireTime() {
        long expireTime = bundle.getLong("key_expire_time_ms");
        return expireTime > 0 ? expireTime : -1;
    }

    public int getScene() {
        return bundle.getInt("key_scene");
    }

    public String getPageKey() {
        return bundle.getString("key_page_key");
    }

    public boolean isForbidLandscape() {
        return bundle.getBoolean("forbid_landscape");
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The reason this request is still queued.
     */
    public String getPositionUrl() {
        return reason;
    }

    public ArrayList<String> getBlockUrls() {
        return bundle.getStringArrayList("key_position_url");
    }

    public ArrayList<String> getAllowList() {
        return bundle.getStringArrayList("allow_list");
    }

    public ArrayList<String> getBlockList() {
        return bundle.getStringArrayList("block_list");
    }

    @Override
    public void show(INotificationCallback callback) {
        NotificationActivityManager.showNotification(this, callback);
    }

    @Override
    public String toString() {
        return "NotificationRequest{model=" + getModel() + ", reason='" + reason + "'}";
    }
}
