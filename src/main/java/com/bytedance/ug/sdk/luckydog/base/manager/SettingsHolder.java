package com.bytedance.ug.sdk.luckydog.base.manager;

import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater;

/**
 * Gives the popups the activity (tiger) part of the server settings, as JSON text.
 */
public class SettingsHolder {

    private static final SettingsHolder INSTANCE = new SettingsHolder();

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public String getSettings() {
        return LuckyDogSettingsUpdater.getServerSettings().getTigerDataWithSource().getValue();
    }
}
