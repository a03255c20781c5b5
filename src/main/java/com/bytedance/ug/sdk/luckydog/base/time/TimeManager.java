/*
 * Keeps an offset between the device's elapsed-realtime clock and server time, and derives the
 * current server timestamp from it. updateServerTime checks each server reading against its
 * request's round trip. It sets the offset from the first valid reading, or when a new one differs
 * by more than 10 s, and stores both offset and server time in LuckyDogLocalStorage. It then lets
 * TimeSample record the change and notifies the listener. getCurrentTimeStamp adds the offset to
 * elapsed realtime. It returns 0 when no positive offset exists or when the result falls below the
 * last stored server time.
 */
package com.bytedance.ug.sdk.luckydog.base.time;

import android.os.SystemClock;

import com.bytedance.ug.sdk.luckydog.api.callback.IServiceTimeListener;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogLocalStorage;

/**
 * 时间管理器，时间同步机制
 */
public class TimeManager {

    private static final String TAG = "TimeManager";
    /**
     * Bounds both the round trip that is accepted and the offset change that counts as new.
     */
    private static final long MAX_RTT_MILLIS = 10 * 1000; //10s

    private volatile long serverTime;
    private volatile long timeInterval;
    private static volatile TimeManager instance;

    private volatile IServiceTimeListener timeListener; // 更新时间成功后返回给业务

    private TimeManager() {
        // The offset is restored from storage at creation, so a restarted process can serve time
        // before any new sync.
        timeInterval = LuckyDogLocalStorage.getTimeInterval();
    }

    public static TimeManager getInstance() {
        if (instance == null) {
            synchronized (TimeManager.class) {
                if (instance == null) {
                    instance = new TimeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前的服务器时间戳，未同步时为0
     *
     * @return 当前的时间戳
     */
    public long getCurrentTimeStamp() {
        long serverMills = computeCurrentTime();
        LuckyDogLogger.debug(TAG, "getCurrentTimeStamp() = "+serverMills);
        return serverMills;
    }

    public long getCurrentTimeStamp2() {
        return getCurrentTimeStamp();
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    /**
     * 更新server时间的方法
     *
     * @param serverTime 服务器时间
     */
    public void updateServerTime(long serverTime, long requestTime) {
        // Zero or negative readings, and readings older than the last accepted one, are dropped.
        if (serverTime <= 0 || (this.serverTime > 0 && serverTime < this.serverTime)) {
            LuckyDogLogger.warn(TAG, "serverTime < mCurrentServerTime: " + serverTime + " " + this.serverTime);
            return;
        }
        long currentTimeStamp = SystemClock.elapsedRealtime();
        if (currentTimeStamp <= serverTime) {
            long totalDurationMillis = currentTimeStamp - requestTime;
            // requestTime must come from the same elapsed-realtime clock. Round trips outside 1 ms
            // to 10 s are rejected.
            if (totalDurationMillis > MAX_RTT_MILLIS || totalDurationMillis <= 0) {
                LuckyDogLogger.warn(TAG, "duration not valid: " + totalDurationMillis);
                return;
            }

            long delta = totalDurationMillis / 2;

            // Half the round trip is added as the reading's age. Example: request at 5000,
            // response at 5400, server time 1000000 gives round trip 400, delta 200 and offset
            // 1000000 + 200 - 5400 = 994800.
            long newTimeInterval = serverTime + delta - currentTimeStamp;
            if (timeInterval == 0) {
                LuckyDogLogger.info(TAG, "mTimeInterval is : "+newTimeInterval);
                timeInterval = newTimeInterval;
                LuckyDogLocalStorage.setLastServerTime(serverTime);
                LuckyDogLocalStorage.setTimeInterval(timeInterval);
            } else if (Math.abs(newTimeInterval - timeInterval) > MAX_RTT_MILLIS) {
                LuckyDogLogger.info(TAG, "new timeInterval: " + timeInterval + " -> " + newTimeInterval);
                timeInterval = newTimeInterval;
                LuckyDogLocalStorage.setLastServerTime(serverTime);
                LuckyDogLocalStorage.setTimeInterval(timeInterval);
            } else {
                LuckyDogLogger.warn(TAG, "timeInterval too close: " + timeInterval + " -> " + newTimeInterval);
            }

            LuckyDogLogger.info(TAG, "new server time: " + this.serverTime + " -> " + serverTime);
            this.serverTime = serverTime;
            // This must follow the offset update, because TimeSample reads the new interval.
            TimeSample.update(); //更新本地时长数据

            if (timeListener != null) {
                timeListener.onchange(getCurrentTimeStamp());
            }
        } else {
            LuckyDogLogger.error(TAG, "serverTime < currentTimeStamp: " + serverTime + " " + currentTimeStamp);
        }
    }

    /**
     * 根据与服务器的时间差计算当前的时间戳
     *
     * @return 当前的时间戳
     */
    private long computeCurrentTime() {
        long currentTime = 0;
        final long interval = timeInterval;
        if (interval > 0) {
            final long lastServerTime = LuckyDogLocalStorage.getLastServerTime();
            // Continuing the example, elapsed realtime 6000 yields 994800 + 6000 = 1000800.
            final long serverTime = interval + SystemClock.elapsedRealtime();
            // Elapsed realtime restarts at boot, so an offset stored before a reboot can give a
            // time below the stored server time; 0 is returned in that case.
            if (serverTime < lastServerTime) {
                currentTime = 0;
                LuckyDogLogger.warn(TAG, "current time < lastServerTime, current = " + serverTime);
            } else {
                currentTime = serverTime;
                LuckyDogLogger.warn(TAG, "current time correct, current = " + serverTime);
            }
        } else {
            LuckyDogLogger.warn(TAG, "current time is 0");
        }
        return currentTime;
    }

    public void setTimeListener(IServiceTimeListener timeListener) {
        this.timeListener = timeListener;
    }
}
