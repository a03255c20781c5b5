/*
 * Watches how often monitored request paths are called and sends an analytics event when the same
 * path is requested again within the configured minimum interval. intercept never changes or
 * delays the request; it only posts a RequestRecord to a dedicated HandlerThread. The report
 * count, reset delay and per-path times are updated only on that thread's handler. Warnings stop
 * once maxReportCount is reached, until a delayed MSG_RESET zeroes the count. After start() the
 * same state and a debug log list are also published through LiveData.
 */
package com.bytedance.ug.sdk.luckydog.base.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsStore;
import com.bytedance.ug.sdk.luckydog.base.utils.AppLogReporter;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFreqCheckInterceptor implements Interceptor {
    public static final int MSG_REQUEST = 101;
    public static final int MSG_RESET = 102;
    private static final String TAG = "NetworkFreqCheckInterceptor";
    private static final Handler handler;
    private static final HandlerThread thread;
    /**
     * Last request time per path in elapsed-realtime milliseconds. Entries are only ever put,
     * never removed, so the map keeps one entry per distinct monitored path.
     */
    private static final Map<String, Long> pathRequestTimes = new HashMap();
    /**
     * Warnings reported since the last reset; compared with config.maxReportCount.
     */
    private static long reportCount = 0;
    private static boolean started = false;
    /**
     * Delay of the pending reset, kept so postLiveData can publish it while MSG_RESET is queued;
     * the reset sets it back to 0.
     */
    private static long resetDelayMillis = 0;
    public static final MutableLiveData<Long> reportCountLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Long> resetDelayLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Map<String, Long>> pathTimesLiveData = new MutableLiveData<>();
    /**
     * Filled only after start(); the same list instance is posted to logsLiveData on every
     * addition.
     */
    public static final ArrayList<String> logs = new ArrayList<>();
    public static final MutableLiveData<ArrayList<String>> logsLiveData = new MutableLiveData<>();

    static {
        HandlerThread handlerThread = new HandlerThread("luckydog-network");
        thread = handlerThread;
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            final Random random = new Random(System.currentTimeMillis());

            @Override
            public void handleMessage(Message msg) {
                long timeDiff;
                if (msg.what == 101) {
                    StringBuilder sbLog = new StringBuilder();
                    RequestRecord rec = (RequestRecord) msg.obj;
                    Long lastReqTime = NetworkFreqCheckInterceptor.pathRequestTimes.get(rec.path);
                    // A path's first request only stores its time. Example: last request at 1000
                    // ms, this one at 1300 ms, minIntervalMillis 500, so timeDiff is 300 and 300 <
                    // 500 counts as too frequent.
                    if (lastReqTime != null && (timeDiff = rec.requestTimeMillis - lastReqTime) < rec.config.minIntervalMillis) {
                        sbLog.append(" tooFreq(").append(timeDiff).append("<").append(rec.config.minIntervalMillis).append(")");
                        // At the cap the warning is dropped. A reset is scheduled only if none is
                        // already queued, so repeated bursts don't push the reset further back.
                        if (NetworkFreqCheckInterceptor.reportCount >= rec.config.maxReportCount) {
                            sbLog.append(" tooMuchReport(").append(NetworkFreqCheckInterceptor.reportCount).append(",").append(rec.config.maxReportCount).append(")");
                            boolean z = NetworkFreqCheckInterceptor.handler.hasMessages(NetworkFreqCheckInterceptor.MSG_RESET);
                            sbLog.append(" hasMessages=").append(z);
                            if (!z) {
                                // Schedule a reset of the report count after a random delay of at least 10 seconds
                                int delaySeconds = this.random.nextInt(Math.max(10, rec.config.maxDelaySeconds - rec.config.minDelaySeconds)) + Math.max(rec.config.minDelaySeconds, 10);
                                long delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
                                NetworkFreqCheckInterceptor.handler.sendEmptyMessageDelayed(NetworkFreqCheckInterceptor.MSG_RESET, delayMillis);
                                sbLog.append(" setTimeoutMsgDelay=").append(delaySeconds);
                                NetworkFreqCheckInterceptor.resetDelayMillis = delayMillis;
                            }
                        } else {
                            // Below the cap, the warning is counted and reported with the measured
                            // gap and the path.
                            NetworkFreqCheckInterceptor.reportCount++;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("duration", timeDiff);
                                jsonObject.put("path", rec.path);
                            } catch (JSONException e) {
                            }
                            AppLogReporter.reportEvent("ug_sdk_luckydog_network_freq_warning", jsonObject);
                            sbLog.append(" onAppLogEvent");
                            sbLog.append(" reportCount=").append(NetworkFreqCheckInterceptor.reportCount);
                        }
                    }
                    // The time is stored after the check whether or not a warning fired, so each
                    // request is compared with the one just before it.
                    NetworkFreqCheckInterceptor.pathRequestTimes.put(rec.path, Long.valueOf(rec.requestTimeMillis));
                    addLog(sbLog.append(" lastReqMillis=").append(lastReqTime).append(", path=").append(rec.path).toString());
                } else if (msg.what == 102) {
                    addLog("reset reportCount=" + NetworkFreqCheckInterceptor.reportCount);
                    NetworkFreqCheckInterceptor.reportCount = 0;
                    NetworkFreqCheckInterceptor.resetDelayMillis = 0;
                }
                // Runs after both message kinds so observers see the new state; it has no effect
                // until start() sets started.
                NetworkFreqCheckInterceptor.postLiveData();
            }

            private void addLog(String log) {
                LuckyDogLogger.debug(NetworkFreqCheckInterceptor.TAG, log);
                if (NetworkFreqCheckInterceptor.started) {
                    NetworkFreqCheckInterceptor.logs.add(log);
                    NetworkFreqCheckInterceptor.logsLiveData.postValue(NetworkFreqCheckInterceptor.logs);
                }
            }
        };
    }

    /**
     * Each LiveData gets a new value only when it differs from its current one. The path map is
     * posted as a copy, so later puts on the handler thread don't change what observers hold.
     */
    private static void postLiveData() {
        if (started) {
            Long delay = 0L;
            // While no MSG_RESET is queued the published delay is 0.
            if (handler.hasMessages(MSG_RESET)) {
                delay = Long.valueOf(resetDelayMillis);
            }
            if (!delay.equals(resetDelayLiveData.getValue())) {
                resetDelayLiveData.postValue(delay);
            }
            Map<String, Long> map = pathTimesLiveData.getValue();
            if (!pathRequestTimes.equals(map)) {
                pathTimesLiveData.postValue(new HashMap(pathRequestTimes));
            }
            Long l = reportCountLiveData.getValue();
            if (l == null || reportCount != l.longValue()) {
                reportCountLiveData.postValue(Long.valueOf(reportCount));
            }
        }
    }

    /**
     * Turns on LiveData and log publishing and pushes the current state once; this first push runs
     * on the calling thread, not the handler.
     */
    public static void start() {
        started = true;
        postLiveData();
    }

    /**
     * Cancels any delayed reset and queues an immediate one, so the count is cleared on the
     * handler thread after the records already queued.
     */
    public static void reset() {
        handler.removeMessages(MSG_RESET);
        handler.sendEmptyMessage(MSG_RESET);
    }

    @Override
    public SsResponse intercept(Interceptor.Chain chain) throws Exception {
        Request request = chain.request();
        if (request == null) {
            return chain.proceed(null);
        }
        LuckyDogSettingsStore.SettingsConfig config = LuckyDogSettingsStore.getConfig();
        if (config != null && config.enabled) {
            String path = request.getPath();
            if (RequestPathUtils.isMonitoredPath(path)) {
                // Each record carries the config current at request time, and the handler checks
                // it against that config.
                RequestRecord rec = new RequestRecord(path, SystemClock.elapsedRealtime(), config);
                Message msg = handler.obtainMessage(101);
                msg.obj = rec;
                handler.sendMessage(msg);
            }
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }

    /**
     * Immutable payload handed from intercept to the handler thread in Message.obj.
     */
    static final class RequestRecord {
        final LuckyDogSettingsStore.SettingsConfig config;
        final String path;
        final long requestTimeMillis;

        public RequestRecord(String path, long requestTimeMillis, LuckyDogSettingsStore.SettingsConfig config) {
            this.path = path;
            this.requestTimeMillis = requestTimeMillis;
            this.config = config;
        }
    }
}
