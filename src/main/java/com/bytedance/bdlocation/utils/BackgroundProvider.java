package com.bytedance.bdlocation.utils;

/** Tells the location SDK whether the host app is in the background. */
public class BackgroundProvider {
    private volatile boolean appBackground;

    public void onAppBackgroundSwitch(boolean isBackground) {
        appBackground = isBackground;
    }

    public boolean isAppBackground() {
        return appBackground;
    }
}
