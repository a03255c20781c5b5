/*
 * Tells whether the current thread is Android's main thread by comparing it with the main Looper's
 * thread. TokenCheckUtils uses this to decide whether to move work onto an executor.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.util;

import android.os.Looper;

public class TokenUtils {

    private static final String TAG = "TokenUtils";

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
