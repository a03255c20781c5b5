package com.bytedance.ug.sdk.luckydog.base.settings;

/**
 * Hears the SDK's settings; this one schedules the next fetch after the server's poll interval.
 */
public class LuckyDogSettingsListener {
    public static final int SCENE_POLL = 4;

    public void onSettingsUpdate() {
        LuckyDogSettingsUpdater.requestUpdateDelayed(SCENE_POLL, SettingsAccessor.getSettingsPollInterval());
    }
}
