package com.bytedance.location.sdk.module;

/**
 * Whether failed locates are reported to the server: the error-report switch of the remote
 * settings (on until the server turns it off).
 */
public class LocationSwitch {

    public static boolean isEnabled() {
        return SettingsProviderImpl.getInstance().getConfig().getErrCacheReport().isEnabled();
    }
}
