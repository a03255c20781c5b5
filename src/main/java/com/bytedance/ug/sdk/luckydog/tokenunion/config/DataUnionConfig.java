/*
 * Holds the settings a host passes in: host info, event callback, debug and BOE switches, and a
 * shared common config. They are filled through the nested Builder. The Builder writes straight
 * into one instance it creates up front, so build() returns that same object every time. A setter
 * called after build() still changes the object already handed out.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.config;

import com.bytedance.ug.sdk.luckydog.tokenunion.api.EventCallback;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;

/**
 * DataUnion的配置
 */
public class DataUnionConfig {
    private static final String TAG = "DataUnionConfig";
    private boolean debugEnabled; // 内测开关
    private AppHost host; // 主端配置信息
    private EventCallback callback; // 事件回调
    /**
     * Read through isBoeEnabled(); it is false unless Builder.setBoeEnabled(true) was called.
     */
    private boolean boeEnabled;
    private TokenUnionConfig.CommonConfig commonConfig;

    /**
     * 获取主端配置
     */
    public AppHost getHost() {
        return host;
    }

    public EventCallback getCallback() {
        return callback;
    }

    /**
     * 是否打开了内测开关
     *
     * @return 内测开关是否打开
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isBoeEnabled() {
        return boeEnabled;
    }

    public TokenUnionConfig.CommonConfig getCommonConfig() {
        return commonConfig;
    }

    /**
     * Any setter never called leaves its field at the Java default (null or false), and build()
     * does no checking.
     */
    public static class Builder {
        private DataUnionConfig config = new DataUnionConfig();

        public Builder setHost(AppHost host) {
            this.config.host = host;
            return this;
        }

        public Builder setCallback(EventCallback callback) {
            this.config.callback = callback;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.config.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setBoeEnabled(boolean boeEnabled) {
            this.config.boeEnabled = boeEnabled;
            return this;
        }

        public Builder setCommonConfig(TokenUnionConfig.CommonConfig commonConfig) {
            this.config.commonConfig = commonConfig;
            return this;
        }

        public DataUnionConfig build() {
            return this.config;
        }
    }
}
