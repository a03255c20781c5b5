/*
 * Holds the latest report configuration as a singleton whose instance is built on first access,
 * backed by a stored settings row. refresh queues a check on the single executor that loads the
 * oldest stored row into memory. When that row is missing, more than 12 hours old or not
 * convertible, it sends a fetch on the pool executor. A successful fetch replaces the in-memory
 * config at once, then swaps the stored row for the new one on the single executor. getConfig
 * never returns null; it creates a default config when needed.
 */
package com.bytedance.location.sdk.module;

import com.bytedance.bdlocation.log.Logger;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;
import com.bytedance.location.sdk.data.callback.DaoProvider;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.db.convert.DataConverter;
import com.bytedance.location.sdk.data.db.entity.UniqueSetting;
import com.bytedance.location.sdk.data.net.SettingsFetcher;
import com.bytedance.location.sdk.data.net.entity.ReportConfig;
import com.bytedance.location.sdk.module.util.ConvertUtils;
import com.bytedance.location.sdk.module.util.DateUtils;

import java.util.Date;

/**
 * settings config provider implementation
 */
public class SettingsProviderImpl implements SettingsProvider {
    private ExecutorProvider executors;
    private ReportConfig settingsConfig;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static SettingsProviderImpl INSTANCE = new SettingsProviderImpl();
    }

    public static SettingsProviderImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SettingsProviderImpl() {
        executors = ExecutorProvider.getInstance();
        settingsConfig = new ReportConfig();
    }

    private void refreshNow(int timeout) {
        requestSettings(timeout);
    }


    @Override
    public ReportConfig getConfig() {
        if (settingsConfig == null) {
            settingsConfig = new ReportConfig();
        }
        return settingsConfig;
    }

    @Override
    public void refresh(int timeout) {
        executors.getSingleExecutor().execute(() -> refreshNow(timeout));
    }

    private void requestSettings(int timeout) {
        UniqueSetting lastSettings = null;
        try {
            lastSettings =
                    DaoProvider.getRegionDao().getOldest();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // For example, a row created at 08:00 is reused through 20:00, and any check after that
        // fetches.
        boolean needFetch = lastSettings == null || new Date().after(DateUtils.addHours(lastSettings.createdAt,
                12));
        // The stored row is loaded into memory even when a fetch follows, so getConfig serves it
        // while the request is pending. If conversion yields null, a fetch is forced and getConfig
        // falls back to a default.
        settingsConfig = new DataConverter().fromUniqueSetting(lastSettings);

        if (settingsConfig == null) {
            needFetch = true;
        }
        // skip fetching while the stored settings are still fresh.
        if (!needFetch) {
            Logger.d(TAG, "Setting: doesn't need to update settings, last upload: %s.",
                    ConvertUtils.formatTime(lastSettings.createdAt.getTime()));
            return;
        }
        SettingsFetchCallback callback = new SettingsFetchCallback(lastSettings);
        SettingsFetcher fetcher = new SettingsFetcher(callback, timeout);
        // The request is sent on the pool executor rather than the single executor.
        executors.getPoolExecutor().execute(fetcher::send);
    }


    private class SettingsFetchCallback implements ResultCallback<ReportConfig> {
        /**
         * This is the row read before the fetch, and it is deleted when the new settings are
         * saved.
         */
        private UniqueSetting lastSettings;
        public SettingsFetchCallback(UniqueSetting lastSettings) {
            this.lastSettings = lastSettings;
        }

        @Override
        public void onSuccess(ReportConfig settings) {
            // keep settings in memory.
            settingsConfig = settings;
            // Memory is updated before the write, so callers see the new settings even if saving
            // fails.
            executors.getSingleExecutor().execute(() -> saveSettings(settings));
        }

        private void saveSettings(ReportConfig settings) {
            try {
                // A null row, as on the first fetch, leaves nothing to delete.
                if (lastSettings != null) {
                    DaoProvider.getRegionDao().delete(lastSettings);
                }

                final UniqueSetting uniqueSetting = new DataConverter().toUniqueSetting(settings);
                DaoProvider.getRegionDao().insert(uniqueSetting);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * On failure the in-memory config stays as loaded from storage and the stored row is
         * unchanged, so the next refresh checks and fetches again.
         */
        @Override
        public void onFailure(int i, String s) {

        }
    }


}
