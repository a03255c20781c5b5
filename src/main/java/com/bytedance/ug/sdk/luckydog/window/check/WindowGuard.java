/*
 * Holds static checks that run before a notification shows. isBlockedActivity vetoes an activity
 * outright. canPoll tests a request against the current top activity's class name and the current
 * page URL held by ConfigManager.
 */
package com.bytedance.ug.sdk.luckydog.window.check;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.api.view.NoViewActivity;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.window.notification.NotificationRequest;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

import java.util.List;
import java.util.Set;

/**
 * Where a notification may show: never on the SDK's own activities or the host's black list; a
 * request's block list, allow list and block urls narrow it further.
 */
public class WindowGuard {

    public static boolean isBlockedActivity(Activity activity) {
        // With no activity there is nothing to block, so this answers false rather than true.
        if (activity == null) {
            return false;
        }
        if (activity instanceof NoViewActivity) {
            return true;
        }
        Set<String> blackList = ConfigManager.getInstance().getGlobalDetectorBlackActivityList();
        // Matches the fully qualified class name exactly, so a subclass of a listed activity is
        // not blocked.
        return blackList != null && blackList.contains(activity.getClass().getName());
    }

    public static boolean canPoll(NotificationRequest request) {
        Activity topActivity = LifecycleSDK.getTopActivity();
        // With no top activity the name is the empty string, which fails any non-empty allow list.
        String activityName = topActivity == null ? "" : topActivity.getClass().getName();
        List<String> blockList = request.getBlockList();
        if (blockList != null && blockList.contains(activityName)) {
            return false;
        }
        List<String> allowList = request.getAllowList();
        // A missing or empty allow list allows every activity; for example, an allow list of
        // [a.Main] with a.Detail on top returns false.
        if (allowList != null && !allowList.isEmpty() && !allowList.contains(activityName)) {
            return false;
        }
        List<String> blockUrls = request.getBlockUrls();
        String currentUrl = ConfigManager.getInstance().getCurrentLuckyCatUrl();
        // Block URLs are prefixes because the match uses startsWith, so an entry /task also stops
        // the current URL /task/list. Empty entries are skipped because every string starts with
        // the empty string.
        if (blockUrls != null && !TextUtils.isEmpty(currentUrl)) {
            for (String url : blockUrls) {
                if (!TextUtils.isEmpty(url) && currentUrl.startsWith(url)) {
                    return false;
                }
            }
        }
        return true;
    }
}
