// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): one converter or default provider per class.
package com.bytedance.news.common.settings.internal;

import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clz, InstanceCreator creator) {
        Object instance = INSTANCES.get(clz);
        if (instance == null) {
            instance = creator.create(clz);
            if (instance != null) {
                Object previous = INSTANCES.putIfAbsent(clz, instance);
                if (previous != null) {
                    instance = previous;
                }
            }
        }
        return (T) instance;
    }
}
