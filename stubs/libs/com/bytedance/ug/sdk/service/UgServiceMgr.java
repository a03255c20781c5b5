// Stand-in for the in-house growth service registry (com.bytedance.ug.sdk.service).
package com.bytedance.ug.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One implementation per service interface, set by whoever provides it.
 */
public final class UgServiceMgr {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private UgServiceMgr() {
    }

    public static <T> T get(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    public static <T> void set(Class<T> clazz, T impl) {
        if (impl == null) {
            SERVICES.remove(clazz);
        } else {
            SERVICES.put(clazz, impl);
        }
    }
}
