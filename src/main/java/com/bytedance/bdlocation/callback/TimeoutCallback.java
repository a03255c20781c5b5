package com.bytedance.bdlocation.callback;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;

/**
 * Wraps the caller's callback of a single locate: the first result or error goes through, once.
 * If none comes within the time-out, the locate is stopped through the client's stopper and the
 * caller hears a time-out error. A time-out of 0 or less waits without limit.
 */
public class TimeoutCallback implements BDLocationClient.Callback {
    private static final String TIMEOUT_CODE = "4";

    private final BDLocationClient.Callback callback;
    private final Handler handler;
    private final String locateName;
    private final long timeoutMs;
    private Runnable locationClient;
    private boolean finished;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finish()) {
                return;
            }
            if (locationClient != null) {
                locationClient.run();
            }
            callback.onError(new BDLocationException("locate timed out after " + timeoutMs + " ms", locateName,
                    TIMEOUT_CODE));
        }
    };

    public TimeoutCallback(BDLocationClient.Callback callback, long timeoutMs, Looper looper, String locateName) {
        this.callback = callback;
        this.timeoutMs = timeoutMs;
        this.locateName = locateName;
        this.handler = new Handler(looper);
        if (timeoutMs > 0) {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    /**
     * The stopper that ends the running locate on time-out.
     */
    public void setLocationClient(Runnable locationClient) {
        this.locationClient = locationClient;
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        if (finish()) {
            callback.onLocationChanged(location);
        }
    }

    @Override
    public void onError(BDLocationException e) {
        if (finish()) {
            callback.onError(e);
        }
    }

    private synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        handler.removeCallbacks(timeoutTask);
        return true;
    }
}
