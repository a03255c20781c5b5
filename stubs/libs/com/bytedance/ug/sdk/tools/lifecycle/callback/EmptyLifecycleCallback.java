// Stand-in for the in-house app lifecycle library (com.bytedance.ug.sdk.tools.lifecycle).
package com.bytedance.ug.sdk.tools.lifecycle.callback;

import android.app.Activity;

public class EmptyLifecycleCallback implements AppLifecycleCallback {
    @Override
    public void onEnterForeground(Activity activity) {
    }

    @Override
    public void onEnterBackground(Activity activity) {
    }

    @Override
    public void onEnterActivityForeground(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
