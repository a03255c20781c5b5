// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): keeps the last app
// settings the host received and hands every new one to the registered listeners.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.MemoryStorage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsManager {
    private static final List<SettingsUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile SettingsData cached;
    private static final Map<Class<?>, ISettings> SETTINGS = new ConcurrentHashMap<>();
    private static final Map<String, Storage> STORAGES = new ConcurrentHashMap<>();

    /** The store of a settings interface: its generated X$$Impl over the storage @Settings names. */
    public static <T> T obtain(Class<T> clazz) {
        ISettings settings = SETTINGS.get(clazz);
        if (settings == null) {
            synchronized (SETTINGS) {
                settings = SETTINGS.get(clazz);
                if (settings == null) {
                    try {
                        Storage storage = STORAGES.computeIfAbsent(
                                clazz.getAnnotation(Settings.class).storageKey(), key -> new MemoryStorage());
                        settings = (ISettings) Class.forName(clazz.getName() + "$$Impl")
                                .getConstructor(Storage.class).newInstance(storage);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("no settings implementation for " + clazz.getName(), e);
                    }
                    settings.updateSettings(null);
                    SETTINGS.put(clazz, settings);
                }
            }
        }
        return clazz.cast(settings);
    }

    /** The settings received so far, or null before the first. */
    public static SettingsData obtainSettingsFast(Context context) {
        if (context != null) {
            GlobalConfig.setContext(context);
        }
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
            for (ISettings settings : SETTINGS.values()) {
                settings.updateSettings(data);
            }
        }
        for (SettingsUpdateListener listener : LISTENERS) {
            listener.onSettingsUpdate(data);
        }
    }
}
