package com.bytedance.ug.sdk.luckydog.base.adapter;

/**
 * A host timer that calls the listener back every intervalSec seconds under the given name.
 */
public interface TimeSyncService {
    void registerTimer(String name, int intervalSec, TimeSyncListener listener);
}
