package com.bytedance.bdlocation.service;

import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide bookkeeping of the locate requests: counts and logs the failed ones.
 */
public class QPSController {
    private final AtomicInteger errorCount = new AtomicInteger();

    public void callbackError(BDLocationException error) {
        Logger.w("QPSController", "locate error #%d: %s", errorCount.incrementAndGet(), error);
    }
}
