// Stand-in for the in-house app lifecycle library (com.bytedance.ug.sdk.tools.lifecycle).
package com.bytedance.ug.sdk.tools.lifecycle.callback;

import android.app.Activity;

public interface AppLifecycleCallback {
    /** The first activity of the app was started. */
    void onEnterForeground(Activity activity);

    /** The last started activity was stopped. */
    void onEnterBackground(Activity activity);

    /** An activity was resumed. */
    void onEnterActivityForeground(Activity activity);

    void onActivityDestroyed(Activity activity);
}
