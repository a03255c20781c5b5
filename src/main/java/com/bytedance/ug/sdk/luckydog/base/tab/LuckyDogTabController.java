/*
 * Holds whether the SDK's tab is enabled: false until init sets it from ConfigManager's forbid-tab
 * flag and logs the result.
 */
package com.bytedance.ug.sdk.luckydog.base.tab;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

/**
 * The SDK's bottom-bar tab; the host can forbid it in its extra config.
 */
public class LuckyDogTabController {
    private static final String TAG = "LuckyDogTabController";
    private static final LuckyDogTabController INSTANCE = new LuckyDogTabController();
    private volatile boolean enabled;

    public static LuckyDogTabController getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Enabled is the inverse of the forbid flag, so forbidding the tab view leaves it false.
        enabled = !ConfigManager.getInstance().isForbidTabView();
        LuckyDogLogger.i(TAG, "init, tab enabled = " + enabled);
    }
}
