package com.bytedance.location.sdk.api;

/**
 * Receives each locate result of a client, on the main thread.
 */
public interface ByteLocationListener {
    void onLocationChanged(ByteResult result, ByteLocation location);
}
