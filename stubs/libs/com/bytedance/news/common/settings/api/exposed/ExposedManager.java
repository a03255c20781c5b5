// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): records which setting keys the app has read.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    private static final ExposedManager INSTANCE = new ExposedManager();

    private final Set<String> exposedKeys = ConcurrentHashMap.newKeySet();

    public static ExposedManager getInstance(Context context) {
        return INSTANCE;
    }

    public void markExposed(String key) {
        exposedKeys.add(key);
    }
}
