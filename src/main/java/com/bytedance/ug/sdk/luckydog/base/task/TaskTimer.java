/*
 * Tracks today's app usage in the timer preferences, ticking every TICK_SECONDS through
 * TimerTaskManager while running. Cross-app task tokens are kept in a stored set. Once usage
 * reaches TimerTaskHelper.TIMEOUT_SECONDS, or when a caller asks, all stored tokens are posted
 * with the usage on ConfigManager's executor. A successful ack removes only the tokens sent,
 * keeping any added meanwhile; each failed try raises a counter, and after RETRY_COUNT failures no
 * further report is tried.
 */
package com.bytedance.ug.sdk.luckydog.base.task;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ug.sdk.luckydog.api.util.SharePrefHelper;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.network.NetworkWrapper;
import com.bytedance.ug.sdk.luckydog.base.network.ServiceFactory;

import org.json.JSONObject;

import java.util.Set;

/**
 * Counts today's app usage while running (from privacy consent until the token arrives). The
 * tokens of cross-app tasks opened by schema are acked to the server once today's usage reaches
 * the timeout, with at most RETRY_COUNT failed tries.
 */
public class TaskTimer implements TimerTaskManager.TickListener {
    private static final String TAG = "TaskTimer";
    private static final int TICK_SECONDS = 5;
    private static final TaskTimer INSTANCE = new TaskTimer();

    private volatile boolean running;
    private volatile int failures;

    public static TaskTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        TimerTaskManager.getInstance().init(TICK_SECONDS, this);
        TimerTaskManager.getInstance().startTimerTask();
        LuckyDogLogger.i(TAG, "task timer started");
    }

    /**
     * With report, the pending tokens are acked now, whatever the usage.
     */
    public synchronized void stop(boolean report) {
        if (running) {
            running = false;
            TimerTaskManager.getInstance().stopTimerTask();
            LuckyDogLogger.i(TAG, "task timer stopped");
        }
        if (report) {
            report(usageToday());
        }
    }

    public void addTask(String token, boolean report) {
        Set<String> tokens = TimerTaskHelper.loadCrossTokens();
        tokens.add(token);
        TimerTaskHelper.saveCrossTokens(tokens);
        if (report) {
            report(usageToday());
        }
    }

    @Override
    public void onTick(int intervalSec) {
        // Usage is stored as text, and each tick adds its interval to today's total; five 5 s
        // ticks from a new day read 25.
        long usage = usageToday() + intervalSec;
        SharePrefHelper.getInstance(TimerTaskHelper.PREFS_NAME).setPref(TimerTaskHelper.KEY_USAGE_TIME, String.valueOf(usage));
        TimerTaskHelper.saveToday();
        // Once usage reaches the timeout, every later tick tries again while tokens remain and
        // failures are below the limit.
        if (usage >= TimerTaskHelper.TIMEOUT_SECONDS) {
            report(usage);
        }
    }

    private long usageToday() {
        // A total stored on an earlier day counts as zero, which resets usage when the day
        // changes.
        if (!TimerTaskHelper.isSavedToday()) {
            return 0;
        }
        return Long.parseLong(SharePrefHelper.getInstance(TimerTaskHelper.PREFS_NAME).getPref(TimerTaskHelper.KEY_USAGE_TIME, "0"));
    }

    private void report(final long usage) {
        final Set<String> tokens = TimerTaskHelper.loadCrossTokens();
        // Tokens are read before the task is posted, so on success only these are removed.
        if (tokens.isEmpty() || failures >= TimerTaskHelper.RETRY_COUNT) {
            return;
        }
        ConfigManager.getInstance().execute(() -> {
            try {
                JSONObject body = new JSONObject()
                        .put("tokens", TimerTaskHelper.toJsonArray(tokens))
                        .put("usage_time", usage);
                if (ack(body)) {
                    Set<String> left = TimerTaskHelper.loadCrossTokens();
                    left.removeAll(tokens);
                    TimerTaskHelper.saveCrossTokens(left);
                    return;
                }
            } catch (Exception e) {
                LuckyDogLogger.e(TAG, "ack failed: " + e);
            }
            failures++;
        });
    }

    /**
     * Posts to the ack_time path; true when the server took it.
     */
    static boolean ack(JSONObject body) throws Exception {
        SsResponse<String> response = NetworkWrapper.postJsonForResponse(ServiceFactory.ACK_TIME_URL, body);
        // Success needs both a response and a body; the verdict is whatever
        // ServiceFactory.isSuccess reads from the JSON body. A body that is not JSON throws to the
        // caller.
        return response != null && response.body() != null && ServiceFactory.isSuccess(new JSONObject(response.body()));
    }
}
