/*
 * Host feature switches that the SDK gets from ILuckyDogAppConfig.getExtraConfig; every flag is
 * false unless set.
 */
package com.bytedance.ug.sdk.luckydog.api.model;

/** The host's switches for SDK features. */
public class AppExtraConfig {
    private boolean forbidGlobalShake;
    private boolean forbidShakeAdapter;
    private boolean forbidTabView;

    public boolean isForbidGlobalShake() {
        return forbidGlobalShake;
    }

    public boolean isForbidShakeAdapter() {
        return forbidShakeAdapter;
    }

    public boolean isForbidTabView() {
        return forbidTabView;
    }

    /**
     * build returns the Builder's own instance, so setting a flag after build changes the config
     * already returned.
     */
    public static class Builder {
        private final AppExtraConfig config = new AppExtraConfig();

        public Builder setForbidGlobalShake(boolean forbid) {
            config.forbidGlobalShake = forbid;
            return this;
        }

        public Builder setForbidTabView(boolean forbid) {
            config.forbidTabView = forbid;
            return this;
        }

        public AppExtraConfig build() {
            return config;
        }
    }
}
