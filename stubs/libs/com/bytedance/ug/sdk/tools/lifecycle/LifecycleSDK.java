// Stand-in for the in-house app lifecycle library (com.bytedance.ug.sdk.tools.lifecycle), fed by
// the Application's activity callbacks.
package com.bytedance.ug.sdk.tools.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.ug.sdk.tools.lifecycle.callback.AppLifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleSDK {
    private static final String TAG = "LifecycleSDK";
    private static final List<AppLifecycleCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static Application application;
    private static WeakReference<Activity> topActivity;
    private static int startedCount;
    private static boolean debug;

    private LifecycleSDK() {
    }

    /**
     * Starts following the activities of the application; later calls with the same one do nothing.
     */
    public static synchronized void init(Application app) {
        if (app == null || app == application) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                topActivity = new WeakReference<>(activity);
                if (startedCount++ == 0) {
                    log("enter foreground: " + activity);
                    for (AppLifecycleCallback c : CALLBACKS) {
                        c.onEnterForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                for (AppLifecycleCallback c : CALLBACKS) {
                    c.onEnterActivityForeground(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0 && --startedCount == 0) {
                    log("enter background: " + activity);
                    for (AppLifecycleCallback c : CALLBACKS) {
                        c.onEnterBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getTopActivity() == activity) {
                    topActivity = null;
                }
                for (AppLifecycleCallback c : CALLBACKS) {
                    c.onActivityDestroyed(activity);
                }
            }
        });
    }

    public static void registerAppLifecycleCallback(AppLifecycleCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static Activity getTopActivity() {
        WeakReference<Activity> ref = topActivity;
        return ref == null ? null : ref.get();
    }

    public static boolean isAppForeground() {
        return startedCount > 0;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
