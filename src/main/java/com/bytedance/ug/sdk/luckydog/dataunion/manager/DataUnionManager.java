/*
 * Process-wide holder of the host's DataUnionConfig and application context, which token union
 * code reads through getConfig and getContext.
 */
package com.bytedance.ug.sdk.luckydog.dataunion.manager;

import android.content.Context;

import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.DataUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;

/**
 * 数据联合的入口: 保存主端配置
 */
public class DataUnionManager {

    private static final DataUnionManager sInstance = new DataUnionManager();

    private volatile Context context;
    private volatile DataUnionConfig config;

    public static DataUnionManager getInstance() {
        return sInstance;
    }

    /**
     * Tasks the token union queued before the host was known run now.
     */
    public void init(Context context, DataUnionConfig config) {
        // Keeps the application context rather than the passed one, so the singleton does not hold
        // on to an Activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        // Runs after config is set, because TokenUnionConfig.execute looks for the host through
        // this config and would queue the tasks again otherwise.
        TokenUnionConfig.getInstance().runPendingTasks();
    }

    public Context getContext() {
        return context;
    }

    public DataUnionConfig getConfig() {
        return config;
    }

    public boolean isBoeEnabled() {
        return config != null && config.isBoeEnabled();
    }

    public void log(int level, String tag, String msg) {
        AppHost host = config == null ? null : config.getHost();
        if (host != null) {
            host.onALogEvent(level, tag, msg);
        }
    }
}
