// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): per settings interface, the code version and the token of the fetch it last took.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsData;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MetaInfo {
    private static final MetaInfo INSTANCE = new MetaInfo();

    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static MetaInfo getInstance(Context context) {
        return INSTANCE;
    }

    public int getSettingsVersion(String key) {
        Integer version = versions.get(key);
        return version == null ? 0 : version;
    }

    public void setSettingsVersion(String key, int version) {
        versions.put(key, version);
    }

    /** True when the local cache holds a fetch this interface has not taken yet. */
    public boolean needUpdate(String key, String id) {
        SettingsData local = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData(id);
        return local != null && !Objects.equals(tokens.get(key), local.getToken());
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        if (token == null) {
            tokens.remove(key);
        } else {
            tokens.put(key, token);
        }
    }
}
