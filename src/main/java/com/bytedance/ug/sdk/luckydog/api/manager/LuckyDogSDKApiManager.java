/*
 * Process-wide singleton shared by LuckyDogSDK and SharePrefHelper. It holds the Application and
 * debug flag that LuckyDogSDK.init sets, and creates the SDK implementation by reflection the
 * first time getApi is called. The pending fields are independent volatile slots for requests
 * recorded before the implementation acts on them; each setter overwrites its slot, so only the
 * latest request of each kind is kept, and nothing here clears a slot.
 */
package com.bytedance.ug.sdk.luckydog.api.manager;

import android.app.Application;

import com.bytedance.ug.sdk.luckydog.api.ILuckyDogSDKApi;
import com.bytedance.ug.sdk.luckydog.api.callback.IDogTokenListener;
import com.bytedance.ug.sdk.luckydog.api.callback.ILuckyDogTabStatusObserver;

/**
 * Holds the one SDK implementation, loaded by name on first use, and what the public API was asked to
 * do before the SDK finished its init (replayed by the implementation afterwards).
 */
public class LuckyDogSDKApiManager {
    /**
     * Loaded with Class.forName and newInstance, so the class needs a public no-argument
     * constructor.
     */
    private static final String IMPL_CLASS = "com.bytedance.ug.sdk.luckydog.base.keep.LuckyDogSDKImpl";
    private static final LuckyDogSDKApiManager INSTANCE = new LuckyDogSDKApiManager();

    /**
     * Volatile so a value written on one thread is seen by readers on others; getApi's
     * double-checked locking depends on this for api.
     */
    private volatile ILuckyDogSDKApi api;
    private volatile Application application;
    private volatile boolean debug;

    private volatile boolean pendingStartTimer;
    private volatile String pendingTimeScene;
    private volatile int pendingTimerDuration;
    private volatile String pendingSchema;
    private volatile boolean pendingPrivacyOk;
    private volatile ILuckyDogTabStatusObserver pendingTabObserver;
    private volatile IDogTokenListener pendingTokenListener;
    private volatile boolean pendingLowUpdate;

    public static LuckyDogSDKApiManager getInstance() {
        return INSTANCE;
    }

    /** The implementation, or null when it is not in this build. */
    public ILuckyDogSDKApi getApi() {
        // On any Throwable (class absent, wrong type, constructor failing) the method returns null
        // and caches nothing, so every later call tries the load again.
        if (api == null) {
            synchronized (this) {
                if (api == null) {
                    try {
                        api = (ILuckyDogSDKApi) Class.forName(IMPL_CLASS).newInstance();
                    } catch (Throwable t) {
                        return null;
                    }
                }
            }
        }
        return api;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * SharePrefHelper reads this on every access, so preferences return defaults until it is set.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** A null scene keeps the one held, which a pending duration shares. */
    public void setPendingStartTimer(boolean pending, String scene) {
        pendingStartTimer = pending;
        if (scene != null) {
            pendingTimeScene = scene;
        }
    }

    public boolean isPendingStartTimer() {
        return pendingStartTimer;
    }

    public String getPendingTimeScene() {
        return pendingTimeScene;
    }

    /**
     * Overwrites any earlier duration; a null scene keeps the scene already held.
     */
    public void setPendingTimerDuration(String scene, int durationSec) {
        pendingTimerDuration = durationSec;
        if (scene != null) {
            pendingTimeScene = scene;
        }
    }

    public int getPendingTimerDuration() {
        return pendingTimerDuration;
    }

    public void setPendingSchema(String schema) {
        pendingSchema = schema;
    }

    public String getPendingSchema() {
        return pendingSchema;
    }

    public void setPendingPrivacyOk(boolean pending) {
        pendingPrivacyOk = pending;
    }

    public boolean isPendingPrivacyOk() {
        return pendingPrivacyOk;
    }

    public void setPendingTabObserver(ILuckyDogTabStatusObserver observer) {
        pendingTabObserver = observer;
    }

    public ILuckyDogTabStatusObserver getPendingTabObserver() {
        return pendingTabObserver;
    }

    public IDogTokenListener getPendingTokenListener() {
        return pendingTokenListener;
    }

    public void setPendingLowUpdate(boolean pending) {
        pendingLowUpdate = pending;
    }

    public boolean isPendingLowUpdate() {
        return pendingLowUpdate;
    }
}
