/*
 * Passes the host's Application to LifecycleSDK through one shared instance; register accepts any
 * Context and uses its application context.
 */
package com.bytedance.ug.sdk.luckydog.base.router;

import android.app.Application;
import android.content.Context;

import com.bytedance.ug.sdk.tools.lifecycle.LifecycleSDK;

/**
 * Gives the application to LifecycleSDK, which the SDK's timers and windows follow.
 */
public class LuckyDogLifecycleHelper {
    private static final LuckyDogLifecycleHelper INSTANCE = new LuckyDogLifecycleHelper();

    public static LuckyDogLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // A context whose application context is not an Application is skipped silently, leaving
        // LifecycleSDK uninitialized.
        if (app instanceof Application) {
            LifecycleSDK.init((Application) app);
        }
    }
}
