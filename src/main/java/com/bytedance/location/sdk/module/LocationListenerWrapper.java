/*
 * Fans each result out to the registered listeners, posting one main-executor task per listener.
 * The copy-on-write list lets add and remove run while notifyLocation iterates over a snapshot,
 * and each task checks membership again before it calls its listener.
 */
package com.bytedance.location.sdk.module;

import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.api.ByteLocationListener;
import com.bytedance.location.sdk.api.ByteResult;
import com.bytedance.location.sdk.base.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each result to the registered listeners on the main thread. A listener removed before
 * the posted call runs is not called.
 */
public class LocationListenerWrapper {
    private final ExecutorProvider executorProvider;
    private final List<ByteLocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationListenerWrapper(ExecutorProvider executorProvider) {
        this.executorProvider = executorProvider;
    }

    public void addListener(ByteLocationListener listener) {
        // Ignores null and listeners already registered, so each listener is called at most once
        // per result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ByteLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Also stops results that were posted but have not yet run, because each task checks
     * membership when it runs.
     */
    public void clearListeners() {
        listeners.clear();
    }

    public void notifyLocation(final ByteResult result, final ByteLocation location) {
        for (final ByteLocationListener listener : listeners) {
            executorProvider.getMainExecutor().execute(() -> {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(result, location);
                }
            });
        }
    }
}
