/*
 * Returns true only when there is a top activity and ConfigManager counts it as the main activity;
 * the pageKey argument plays no part in the check.
 */
package com.bytedance.ug.sdk.luckydog.window.check;

import android.app.Activity;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

/**
 * Whether the top activity is the host's main page.
 */
public class SceneChecker {

    public static boolean isInMain(String pageKey) {
        Activity topActivity = LifecycleSDK.getTopActivity();
        return topActivity != null && ConfigManager.getInstance().isMainActivity(topActivity);
    }
}
