/*
 * Runs one repeating background tick and passes the configured interval to a listener on each
 * tick. init stores the listener and the interval. startTimerTask creates the timer and the task
 * only if they are absent. stopTimerTask cancels both, so a later start builds fresh ones. Start
 * and stop are synchronized on the singleton.
 */
package com.bytedance.ug.sdk.luckydog.base.task;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;

import java.util.Timer;
import java.util.TimerTask;

public  class TimerTaskManager{

    private static final String TAG = "TimerTaskManager";

    private TickListener tickListener;

    private int intervalSec = 5;
    private Timer timer;
    private TimerTask timerTask;

    private static class InstanceHolder {
        private static final TimerTaskManager INSTANCE = new TimerTaskManager();
    }

    private TimerTaskManager() {}

    public static TimerTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Non-positive values keep the current interval, which starts at 5 seconds. Changing it after
     * start changes only the value passed to onTick, not the schedule already set.
     */
    public void init(int intervalSec, TickListener listener) {
        LuckyDogLogger.info(TAG, "init() on call; intervalSec = "+intervalSec);
        this.tickListener = listener;
        if(intervalSec>0){
            this.intervalSec = intervalSec;
        }
    }


    public synchronized void startTimerTask() {
        LuckyDogLogger.info(TAG, "startTimerTask() called");

        if (timer == null) {
            timer = new Timer("AppActivateTimerManager");
        }

        // A task already scheduled keeps running; scheduling it again would throw.
        if(timerTask == null){
            timerTask = new TimerTask(){
                @Override
                public void run() {
                    if(tickListener!=null){
                        tickListener.onTick(intervalSec);
                    }
                }
            };
            // 从0开始计时，延迟intervalSec个单位开始第一次计时
            timer.schedule(timerTask, intervalSec*1000L, intervalSec*1000L);
        }
    }

    public synchronized void stopTimerTask() {
        LuckyDogLogger.info(TAG, "stopTimerTask() called");
        if (timer != null) {
            // A cancelled Timer can't schedule again, so the reference is dropped and the next
            // start creates a new one.
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public interface TickListener {
        void onTick(int intervalSec);
    }
}
