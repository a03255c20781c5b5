// Stand-in for the in-house service locator (com.bytedance.news.common.service.manager): the host registers
// its service implementations, the plug-in looks them up by interface.
package com.bytedance.news.common.service.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    public static <T> void registerService(Class<T> clazz, T impl) {
        if (impl == null) {
            SERVICES.remove(clazz);
        } else {
            SERVICES.put(clazz, impl);
        }
    }
}
