/*
 * Queues in-app notification requests and decides when one may be displayed. enqueueNotification2
 * packs a model into a Bundle-backed request, adds it to a priority queue and calls
 * tryShowNotification. That method also runs on each foreground entry, every 5 s while the queue
 * is non-empty, and after a request is dropped. When the app is foreground, no blocking key is
 * held, nothing is in flight and the top activity is allowed, it polls the first eligible request
 * and offers it to the host through ConfigManager.showNotification. showNotification then posts
 * ShowNotificationRunnable after 100 ms. That runnable checks scene, expiry, orientation and
 * conditions again, then shows through InAppDialogManager or puts the request back. The volatile
 * preparing flag keeps a single request in flight.
 */
package com.bytedance.ug.sdk.luckydog.window.notification;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.api.callback.INotificationCallback;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;
import com.bytedance.ug.sdk.luckydog.window.data.WindowEventReporter;
import com.bytedance.ug.sdk.luckydog.window.storage.WindowLocalStorage;
import com.bytedance.ug.sdk.luckydog.window.check.SceneChecker;
import com.bytedance.ug.sdk.luckydog.window.check.WindowGuard;
import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;
import com.bytedance.ug.sdk.tools.lifecycle.callback.AppLifecycleCallback;
import com.bytedance.ug.sdk.tools.lifecycle.callback.EmptyLifecycleCallback;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

public class NotificationActivityManager {
    private static final String TAG = "NotificationActivityManager";
    /**
     * The head is the request with the lowest getPriority value; 6 is only an initial capacity,
     * and the queue grows as needed.
     */
    private static final PriorityBlockingQueue<NotificationRequest> queue = new PriorityBlockingQueue<>(6, new Comparator() {

        public int compare(Object q, Object w) {
            return compareRequests((NotificationRequest) q, (NotificationRequest) w);
        }

        public int compareRequests(NotificationRequest q, NotificationRequest w) {
            return Long.compare(q.getPriority(), w.getPriority());
        }
    });

    /**
     * Set when a request is popped and cleared when an attempt ends. While it is set,
     * satisfyPopNotificationCondition refuses, so only one request is in flight.
     */
    static volatile boolean preparing = false;


    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static INotificationCallback callback;

    /**
     * Gap between showNotification and ShowNotificationRunnable, and between rechecks of the poll
     * chain.
     */
    private static final long showDelayMs = 100;
    private static final long pollIntervalMs = 5000;

    /**
     * Entering the foreground retries the queue; going to the background reports what is still
     * waiting.
     */
    private static final AppLifecycleCallback appLifecycleCallback = new EmptyLifecycleCallback() {
        @Override
        public void onEnterActivityForeground(Activity activity) {
            super.onEnterActivityForeground(activity);
            tryShowNotification();
        }

        @Override
        public void onEnterBackground(Activity activity) {
            super.onEnterBackground(activity);
            reportPendingOnBackground();
        }
    };

    /**
     * Iterates without removing anything. Each request with a non-empty position URL is reported
     * as not shown with that URL as the reason, and its stored reason is then cleared. Exceptions
     * are logged and swallowed.
     */
    private static void reportPendingOnBackground() {
        try {
            if (queue.size() <= 0) {
                LuckyDogLogger.i(TAG, "reportLetterRequestPollWhenBackground, QUEUE'size <= 0");
                return;
            }
            for (NotificationRequest notificationRequest : queue) {
                InAppNotificationModel notificationModel = notificationRequest.getModel();
                if (!TextUtils.isEmpty(notificationRequest.getPositionUrl()) && notificationModel != null) {
                    WindowEventReporter.reportNotification(false, notificationRequest.getPositionUrl(), notificationModel.letterId, notificationModel.title);
                    notificationRequest.setReason("");
                }
            }
        } catch (Exception e) {
            LuckyDogLogger.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Used as a set of activity class names; the values are never read.
     */
    private static final Map<String, Object> ignoredActivities = new HashMap<>();

    static {
        ignoredActivities.put("com.bytedance.ug.sdk.luckycat.library.ui.redpacket.RedPacketActivity", new Object());
        // The lifecycle callbacks become active only once this class has loaded.
        LifecycleSDK.registerAppLifecycleCallback(appLifecycleCallback);
    }


    /**
     * Models that are null or have no title are dropped without any callback. Example: position 2
     * gives scene -2, and position 5 gives scene 0.
     */
    public static void enqueueNotification2(InAppNotificationModel notificationModel, NotificationShowHook hook) {
        if (notificationModel == null || TextUtils.isEmpty(notificationModel.title)) {
            return;
        }
        LuckyDogLogger.i(TAG, "prepare enqueue: enqueueNotification(), before enqueue QUEUE.size: " + queue.size());

        Bundle bundle = new Bundle();
        bundle.putSerializable("inapp_notification", notificationModel);
        bundle.putLong("key_expire_time_ms", notificationModel.tsExpireMs);
        bundle.putBoolean("forbid_landscape", notificationModel.forbidLandscape);
        bundle.putInt("key_scene", notificationModel.position == 2 ? -2 : 0);
        bundle.putStringArrayList("key_position_url", notificationModel.blockUrls);
        bundle.putInt("position", notificationModel.position);
        bundle.putStringArrayList("allow_list", notificationModel.androidAllowList);
        bundle.putStringArrayList("block_list", notificationModel.androidBlockList);
        enqueueBundle(bundle, hook);
    }

    /**
     * Teen mode discards the request. The poll timer is removed and then posted again, so repeated
     * enqueues keep a single chain that fires 5 s after the latest enqueue.
     */
    private static void enqueueBundle(Bundle bundle, NotificationShowHook hook) {
        if (bundle == null) {
            return;
        }

        if (ConfigManager.getInstance().isTeenMode()) {
            LuckyDogLogger.i(TAG, "isTeenMode() return;");
            return;
        }

        NotificationRequest request = new NotificationRequest(bundle, hook);
        queue.offer(request);
        if (request.getModel() != null) {
            WindowEventReporter.reportEnqueue(request.getModel().letterId, request.getModel().title);
        }
        mainHandler.removeCallbacks(pollRunnable);
        mainHandler.postDelayed(pollRunnable, pollIntervalMs);
        tryShowNotification();
    }

    /**
     * Runs on the main thread after the delay. The checks run in order: scene, expiry,
     * orientation, then the global show condition. Each failure clears preparing and tells this
     * runnable's callback the request was not shown.
     */
    static class ShowNotificationRunnable implements Runnable {

        private NotificationRequest request;
        private INotificationCallback callback;

        public ShowNotificationRunnable(NotificationRequest request, INotificationCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (request == null) {
                LuckyDogLogger.i(TAG, "ShowNotificationRunnable, request is null");
                return;
            }
            int checkSceneRes = checkScene(request);
            LuckyDogLogger.i(TAG, "showNotification: checkSceneRes= " + checkSceneRes);
            // Scene result -1 drops the request without re-queuing it and moves on to the next
            // one.
            if (checkSceneRes == -1) {
                //不能在当前页展示
                preparing = false;
                notifyNotShown(callback);
                tryShowNotification();
                return;
            }

            long currentTimeStamp = TimeManager.getInstance().getCurrentTimeStamp2();
            final long expiredTime = request.getExpireTime();
            // An expire time of -1 means the request never expires, and a current time of 0 means
            // the clock is unknown. Example: expire 1000 and now 2000 drops the request and
            // removes it from storage.
            if (expiredTime != -1 && currentTimeStamp != 0 && expiredTime < currentTimeStamp) {
                //时间已经过期
                LuckyDogLogger.i(TAG, "showNotification: has expired, currentTime= " + currentTimeStamp + ", expiredTime= " + expiredTime);
                if (request.getModel() != null) {
                    WindowLocalStorage.removeNotificationFromSet(request.getModel().letterId);
                }
                preparing = false;
                notifyNotShown(callback);
                tryShowNotification();
                return;
            }

            Activity activity = LifecycleSDK.getTopActivity();
            if (activity != null) {
                Configuration configuration = activity.getResources().getConfiguration();
                // Landscape rejection puts the request back but does not call tryShowNotification,
                // so the next attempt waits for the poll chain or a foreground entry.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && request.isForbidLandscape()) {
                    LuckyDogLogger.i(TAG, "orientation landscape, and is not support!");
                    request.setReason("landscape");
                    queue.offer(request);
                    preparing = false;
                    notifyNotShown(callback);
                    return;
                }
            }

            // Scene result 0 (wrong page for now) or a blocked or background state puts the
            // request back to try later.
            if (satisfyShowNotificationCondition() && checkSceneRes == 1) {
                showRequest();
            } else {
                // current context not match, so wait for next time show
                LuckyDogLogger.i(TAG, "unable to show, reEnqueue: " + request);
                queue.offer(request);
                preparing = false;
                notifyNotShown(callback);
            }
        }

        /**
         * realShowNotification clears preparing after the show.
         */
        public void showRequest() {
            realShowNotification(request, callback);
        }
    }

    /**
     * Besides the result, it tags the head request with a reason. "processing" overrides the
     * others, so a foreground app with a request in flight gives "processing". "unable" means
     * foreground but disabled by a blocking key.
     */
    private static boolean satisfyPopNotificationCondition() {
        boolean result = false;
        final boolean foreground = LifecycleSDK.isAppForeground();
        result = isEnabled() && !preparing && !queue.isEmpty() && foreground;
        LuckyDogLogger.i(TAG, "satisfyPopNotificationCondition: isForeground = "
                + foreground + " queue size = "
                + queue.size() + " preparing " + preparing + " enable = " + isEnabled());
        NotificationRequest request = queue.peek();
        if (!result && request != null) {
            String reason = "";
            if (!foreground) {
                reason = "background";
            } else {
                reason = "unable";
            }
            if (preparing) {
                reason = "processing";
            }
            request.setReason(reason);
        }
        return result;
    }

    /**
     * A null top activity counts as blocked, through isIgnoredActivity.
     */
    private static boolean isActivityBlocked(Activity activity) {
        return isIgnoredActivity(activity) ||
                WindowGuard.isBlockedActivity(activity);
    }

    private static boolean isIgnoredActivity(Activity activity) {
        if (activity == null) {
            return true;
        }
        return ignoredActivities.containsKey(activity.getComponentName().getClassName());
    }

    /**
     * Returns 1 to show, 0 to wait and -1 to drop. Scene 0 always gives 1 without asking
     * SceneChecker. Example: scene 2 off the main page gives 0, scene 1 off the main page gives
     * -1, scene -2 on the main page gives 0, and scene -1 on the main page gives -1.
     */
    private static int checkScene(NotificationRequest request) {
        if (request == null) {
            return -1;
        }
        if (request.getScene() == 0) {
            return 1;
        }
        final boolean isInMain = SceneChecker.isInMain(request.getPageKey());
        LuckyDogLogger.i(TAG, "checkScene: isInMain= " + isInMain);
        if (isInMain) {
            switch (request.getScene()) {
                case -2:
                    return 0;
                case -1: // dont show in main
                    return -1;
                case 1:
                default:
                    return 1;
            }
        } else {
            switch (request.getScene()) {
                case 2: // only show in main
                    return 0;
                case 1:
                    return -1;
                default:
                    return 1;
            }
        }
    }

    /**
     * A single holder may disable showing. acquire does nothing while a key is held, and release
     * works only with the same key. Acquiring an empty key leaves showing enabled.
     */
    private static volatile String blockingKey = null;

    public static void acquireBlockingKey(String key) {
        if (TextUtils.isEmpty(blockingKey)) {
            blockingKey = key;
        }
    }

    public static void releaseBlockingKey(String key) {
        if (!TextUtils.isEmpty(blockingKey) && blockingKey.equals(key)) {
            blockingKey = null;
        }
    }

    public static boolean isEnabled() {
        return TextUtils.isEmpty(blockingKey);
    }


    /**
     * Walks queue.iterator(), and the library does not promise that order matches priority order.
     * Expired requests are removed, purged from storage and reported. Requests that fail canPoll,
     * scene -2 on the main page and scene 2 off it are kept in place. The first remaining request
     * is removed and returned. Scenes 1 and -1 are not filtered here; checkScene in the runnable
     * rejects them afterwards.
     */
    private static synchronized NotificationRequest pollNotification() {
        NotificationRequest ret = null;

        long currentTimeStamp = TimeManager.getInstance().getCurrentTimeStamp2();

        Iterator<NotificationRequest> iterator = queue.iterator();
        while (iterator.hasNext()) {
            NotificationRequest req = iterator.next();

            final long expiredTime = req.getExpireTime();
            if (expiredTime != -1 && currentTimeStamp != 0 && expiredTime < currentTimeStamp) {
                //时间已经过期
                LuckyDogLogger.i(TAG, "pollNotification: notification has expired, currentTime= " + currentTimeStamp + ", expiredTime= " + expiredTime);
                iterator.remove();
                if (req.getModel() != null) {
                    WindowLocalStorage.removeNotificationFromSet(req.getModel().letterId);
                }
                if (req.getModel() != null) {
                    WindowEventReporter.reportNotification(false, "expired", req.getModel().letterId, req.getModel().title);
                }
                continue;
            }
            if (!WindowGuard.canPoll(req)) {
                LuckyDogLogger.i(TAG, "pollNotification: can not poll");
                continue;
            }

            //检验场景
            final boolean isInMain = SceneChecker.isInMain(req.getPageKey());
            LuckyDogLogger.i(TAG, "pollNotification, isInMain = " + isInMain + ", request = " + req);
            if (isInMain) { // in main act
                if (req.getScene() == -2) { // forbid
                    continue;
                }
                iterator.remove();
            } else {
                if (req.getScene() == 2) { // only main
                    continue;
                }
                iterator.remove();
            }
            ret = req;
            break;
        }

        LuckyDogLogger.i(TAG, "pollNotification: " + ret + ", after pollNotification QUEUE.size: " + queue.size());
        return ret;
    }

    /**
     * preparing is set before the activity check so a concurrent caller cannot pop a second
     * request. A blocked or null activity clears the flag and records why on the head request.
     */
    public static void tryShowNotification() {
        if (satisfyPopNotificationCondition()) {
            preparing = true;
            final Activity topActivity = LifecycleSDK.getTopActivity();
            LuckyDogLogger.i(TAG, "tryShowNotification, current activity: " + topActivity);
            if (isActivityBlocked(topActivity)) {
                preparing = false;
                NotificationRequest request = queue.peek();
                if (request != null && topActivity != null) {
                    request.setReason("in_global_block_list");
                }
                if (request != null && topActivity == null) {
                    request.setReason("top_activity_null");
                }
                return;
            }
            popNotification();
        }
    }

    /**
     * When the host accepts, preparing stays set until ShowNotificationRunnable finishes. When the
     * host refuses, the request goes back with reason "block_by_host".
     */
    private static void popNotification() {
        LuckyDogLogger.i(TAG, "popNotification");
        if (queue.isEmpty()) {
            preparing = false;
            return;
        }

        NotificationRequest request = pollNotification();
        if (request == null) {
            LuckyDogLogger.w(TAG, "request must not be null");
            preparing = false;
            return;
        }

        boolean result = ConfigManager.getInstance().showNotification(request);
        if (!result) {
            preparing = false;
            LuckyDogLogger.i(TAG, "the host can not handler, reEnqueue = " + request);
            queue.offer(request);
            request.setReason("block_by_host");
        }
    }

    /**
     * Uses the shared callback stored by setCallback, not the one held by a request.
     */
    public static void notifyShow() {
        if (callback != null) {
            callback.onShow();
        }
    }

    /**
     * The callback is cleared, so one show gets at most one onDismiss.
     */
    public static void notifyDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
        callback = null;
    }


    /**
     * Uses only the callback passed in, never the shared one.
     */
    public static void notifyNotShown(INotificationCallback callback){
        if(callback != null){
            callback.onNotificationNotShow();
        }
    }

    /**
     * Package-private entry that starts the delayed final checks for a request already popped.
     */
    static void showNotification(NotificationRequest request, INotificationCallback callback) {
        LuckyDogLogger.i(TAG, "showNotification: " + request);
        mainHandler.postDelayed(new ShowNotificationRunnable(request, callback), showDelayMs);
    }

    /**
     * The letter is removed from storage right after show2 returns, even when show2 returned
     * early, for example because the hook said it was already shown.
     */
    private static void realShowNotification(NotificationRequest request, INotificationCallback callback) {
        InAppNotificationModel model = request.getModel();
        LuckyDogLogger.i(TAG, "realShowNotification, notificationModel = " + model);
        if (model != null) {
            WindowEventReporter.reportNotification(true, "", model.letterId, model.title);
            InAppDialogManager.show2(LifecycleSDK.getTopActivity(), model, request.showHook, callback);
            WindowLocalStorage.removeNotificationFromSet(model.letterId);
        } else {
            notifyNotShown(callback);
        }
        preparing = false;
    }

    private static boolean satisfyShowNotificationCondition() {
        boolean result = false;
        final Activity topActivity = LifecycleSDK.getTopActivity();
        final boolean isForeground = LifecycleSDK.isAppForeground();
        // Unlike the pop condition, this ignores preparing, because the caller is the request
        // already in flight.
        result = isEnabled() && isForeground && !isActivityBlocked(topActivity);
        LuckyDogLogger.i(TAG, "satisfyShowNotificationCondition: result= " + result + ", sEnable= " + isEnabled()
                + ", topActivity= " + topActivity + ", isForeground= " + isForeground);
        return result;
    }

    /**
     * Reposts itself every 5 s while the queue is non-empty and stops once it is empty;
     * enqueueBundle restarts it.
     */
    private static final Runnable pollRunnable = new Runnable() {
        public void run() {
            if (queue.isEmpty()) {
                mainHandler.removeCallbacks(pollRunnable);
                return;
            }
            tryShowNotification();
            mainHandler.postDelayed(pollRunnable, pollIntervalMs);
        }
    };

    /**
     * Replaces any earlier callback; InAppDialogManager.show2 calls this for each dialog it shows.
     */
    public static void setCallback(INotificationCallback CB){
        callback = CB;
    }
}
