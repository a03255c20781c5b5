/*
 * Carries the host's adapters and flags into LuckyDogSDK.init, which reads debug from it and
 * passes the whole object to the implementation. Values are written only through the nested
 * Builder, which fills one LuckyDogConfig and returns that same object from build. Any adapter
 * left unset reads back as null and every flag as false, so code that reads a getter has to allow
 * for null.
 */
package com.bytedance.ug.sdk.luckydog.api.config;

import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAccountConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAdapterCatConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAppConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogClipboardConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogDialogConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogEventConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogNetworkConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogShakeConfig;
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogTagHeaderConfig;

/** The host's adapters and flags, handed to LuckyDogSDK.init. */
public class LuckyDogConfig {
    /**
     * Adapter fields are set only by the matching Builder setter and stay null otherwise.
     */
    private ILuckyDogTagHeaderConfig tagHeaderConfig;
    private ILuckyDogAccountConfig accountConfig;
    private ILuckyDogAppConfig appConfig;
    private ILuckyDogClipboardConfig clipboardConfig;
    private ILuckyDogDialogConfig dialogConfig;
    private ILuckyDogEventConfig eventConfig;
    private ILuckyDogNetworkConfig networkConfig;
    private ILuckyDogShakeConfig shakeConfig;
    private ILuckyDogAdapterCatConfig adapterCatConfig;
    /**
     * Flags default to false; LuckyDogSDK.init copies debug into LuckyDogSDKApiManager.
     */
    private boolean boe;
    private boolean debug;
    private boolean showDebugTool;

    /**
     * Each getter returns the stored reference as it is: null when the Builder never set it.
     */
    public ILuckyDogTagHeaderConfig getTagHeaderConfig() {
        return tagHeaderConfig;
    }

    public ILuckyDogAccountConfig getAccountConfig() {
        return accountConfig;
    }

    public ILuckyDogAppConfig getAppConfig() {
        return appConfig;
    }

    public ILuckyDogClipboardConfig getClipboardConfig() {
        return clipboardConfig;
    }

    public ILuckyDogDialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public ILuckyDogEventConfig getEventConfig() {
        return eventConfig;
    }

    public ILuckyDogNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public ILuckyDogShakeConfig getShakeConfig() {
        return shakeConfig;
    }

    public ILuckyDogAdapterCatConfig getAdapterCatConfig() {
        return adapterCatConfig;
    }

    public boolean isBoe() {
        return boe;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShowDebugTool() {
        return showDebugTool;
    }

    @Override
    public String toString() {
        return "LuckyDogConfig{boe=" + boe + ", debug=" + debug + ", showDebugTool=" + showDebugTool
                + ", account=" + accountConfig + ", app=" + appConfig + ", clipboard=" + clipboardConfig
                + ", dialog=" + dialogConfig + ", event=" + eventConfig + ", network=" + networkConfig
                + ", shake=" + shakeConfig + ", adapterCat=" + adapterCatConfig + ", tagHeader=" + tagHeaderConfig + "}";
    }

    /**
     * Every setter writes straight into the one config created with the Builder, replaces any
     * earlier value and returns the Builder so calls can be chained.
     */
    public static class Builder {
        private final LuckyDogConfig config = new LuckyDogConfig();

        public Builder setAccountConfig(ILuckyDogAccountConfig accountConfig) {
            config.accountConfig = accountConfig;
            return this;
        }

        public Builder setAppConfig(ILuckyDogAppConfig appConfig) {
            config.appConfig = appConfig;
            return this;
        }

        public Builder setClipboardConfig(ILuckyDogClipboardConfig clipboardConfig) {
            config.clipboardConfig = clipboardConfig;
            return this;
        }

        public Builder setDialogConfig(ILuckyDogDialogConfig dialogConfig) {
            config.dialogConfig = dialogConfig;
            return this;
        }

        public Builder setEventConfig(ILuckyDogEventConfig eventConfig) {
            config.eventConfig = eventConfig;
            return this;
        }

        public Builder setNetworkConfig(ILuckyDogNetworkConfig networkConfig) {
            config.networkConfig = networkConfig;
            return this;
        }

        public Builder setShakeConfig(ILuckyDogShakeConfig shakeConfig) {
            config.shakeConfig = shakeConfig;
            return this;
        }

        public Builder setAdapterCatConfig(ILuckyDogAdapterCatConfig adapterCatConfig) {
            config.adapterCatConfig = adapterCatConfig;
            return this;
        }

        public Builder setBoe(boolean boe) {
            config.boe = boe;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setShowDebugTool(boolean showDebugTool) {
            config.showDebugTool = showDebugTool;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy: build() called twice gives the same
         * object, and a setter called after build changes a config already handed out, e.g.
         * b.setDebug(false).build() followed by b.setDebug(true) makes the first result's
         * isDebug() return true.
         */
        public LuckyDogConfig build() {
            return config;
        }
    }
}
