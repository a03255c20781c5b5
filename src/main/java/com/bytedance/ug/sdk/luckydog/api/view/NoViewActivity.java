package com.bytedance.ug.sdk.luckydog.api.view;

/**
 * Marks an activity of the SDK itself (such as a popup): in-app notifications and sub-windows are
 * not shown on it.
 */
public interface NoViewActivity {
}
