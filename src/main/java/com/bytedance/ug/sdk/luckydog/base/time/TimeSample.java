/*
 * Posts a TimeSample event on the event bus when TimeManager's server-time offset grows by more
 * than a minute between two updates. The previous timestamp and offset are kept in static fields.
 * update serializes access to them and catches any failure, so the caller's sync continues.
 */
package com.bytedance.ug.sdk.luckydog.base.time;

import com.bytedance.ug.sdk.luckydog.base.callback.LuckyDogEventBus;

import java.util.concurrent.TimeUnit;

public class TimeSample {

    private static long lastTimestamp = 0;
    private static long lastTotal = 0;

    public final static long ONE_MINUTE_MILLIS = 1 * TimeUnit.MINUTES.toMillis(1);

    public final long startTimestamp;
    public final long endTimestamp;
    public final long durationMillis;

    public TimeSample(long startTimestamp, long endTimestamp, long durationMillis) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.durationMillis = durationMillis;
    }

    private static void reportUsage(long startTimestamp, long endTimestamp, long durationMillis) {
        TimeSample usage = new TimeSample(startTimestamp, endTimestamp, durationMillis);
        LuckyDogEventBus.post(usage);
    }

    private static void recordUsage() {
        TimeManager timeManager = TimeManager.getInstance();
        long startTs = lastTimestamp;
        lastTimestamp = timeManager.getCurrentTimeStamp();
        long lastTotalTmp = lastTotal;
        lastTotal = timeManager.getTimeInterval();
        long duration = lastTotal - lastTotalTmp;
        // The first call only records the baseline. Example: offsets 994800 then 1100000 give
        // 105200 ms, which is over 60000, so an event spanning the previous and current timestamps
        // is posted.
        if (lastTotalTmp > 0 && duration > ONE_MINUTE_MILLIS) {
            // 时间差变化超过一分钟才发送事件
            reportUsage(startTs, lastTimestamp, duration);
        }
    }

    public static synchronized void update() {
        try {
            recordUsage();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
