// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): keeps the last app
// settings the host received and hands every new one to the registered listeners.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsManager {
    private static final List<SettingsUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile SettingsData cached;

    /** The settings received so far, or null before the first. */
    public static SettingsData obtainSettingsFast(Context context) {
        return cached;
    }

    /** The listener hears the fetches that come after; the flag only chose the calling thread. */
    public static void registerListener(SettingsUpdateListener listener, boolean onMainThread) {
        LISTENERS.add(listener);
    }

    /** A settings fetch of the host: stored, then pushed to every listener. */
    public static void updateSettings(SettingsData data) {
        if (data != null) {
            cached = data;
        }
        for (SettingsUpdateListener listener : LISTENERS) {
            listener.onSettingsUpdate(data);
        }
    }
}
