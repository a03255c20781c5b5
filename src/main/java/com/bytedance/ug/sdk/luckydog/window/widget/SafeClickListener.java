/*
 * Throttles clicks by elapsedRealtime, which keeps counting through sleep and ignores wall-clock
 * changes; subclasses put their handling in onSafeClick.
 */
package com.bytedance.ug.sdk.luckydog.window.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a click that comes within 500 ms of the last one handled.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long CLICK_INTERVAL_MS = 500;
    /**
     * Starts at minus the interval so that the first click passes even right after boot, when
     * elapsedRealtime is near 0.
     */
    private long lastClickTime = -CLICK_INTERVAL_MS;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(view);
    }

    public abstract void onSafeClick(View view);
}
