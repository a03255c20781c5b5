/*
 * Tracks one location session: the client option, the LocationConfig2 held as callback, the
 * LocateRequest attached later, a permission snapshot made at construction, and an integer state.
 * The state is volatile so a write on one thread is seen by readers on others, but setState
 * accepts any int and checks no transitions. isOnceMode and isReportEnabled read clientOption, so
 * a session built with a null option throws when they are called.
 */
package com.bytedance.location.sdk.module.model;

import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.api.config.LocationConfig2;

public class LocateSession {

    /**
     * No constant uses the value 4, and getStateName prints such unlisted values as plain digits.
     */
    public static final int STATE_INIT = 0;

    public static final int STATE_REQUESTING_NETWORK = 1;

    public static final int STATE_REQUESTING_GPS = 2;

    public static final int STATE_REQUESTING_BOTH = 3;

    public static final int STATE_CANCEL = 5;

    public static final int STATE_END = 6;

    private ByteLocationClientOption clientOption;

    private LocationConfig2 callback;

    private LocateRequest locateRequest;

    private SdkPermission permissions;

    /**
     * volatile gives visibility only. A read followed by setState is not atomic, so callers that
     * race on state need their own ordering.
     */
    private volatile int state = STATE_INIT;

    public LocateSession(ByteLocationClientOption option, LocationConfig2 locationConfig2) {
        this.clientOption = option;
        this.callback = locationConfig2;
        // Each session gets its own SdkPermission, stamped with the session's creation time.
        this.permissions = new SdkPermission();
    }

    public ByteLocationClientOption getClientOption() {
        return clientOption;
    }

    public LocationConfig2 getCallback() {
        return callback;
    }

    public LocateRequest getLocateRequest() {
        return locateRequest;
    }

    public void setLocateRequest(LocateRequest locateRequest) {
        this.locateRequest = locateRequest;
    }

    public SdkPermission getPermissions() {
        return permissions;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Once mode means an interval of exactly 0L. Any other value, negative included, counts as
     * repeating.
     */
    public boolean isOnceMode() {
        return clientOption.getInterval() == 0L;
    }

    /**
     * Any nonzero report mode, including a negative one, enables reporting.
     */
    public boolean isReportEnabled() {
        return clientOption.getReportMode() != 0;
    }

    public String getStateName() {
        switch (state) {
            case STATE_CANCEL:
                return "cancel";
            case STATE_END:
                return "end";
            case STATE_INIT:
                return "init";
            case STATE_REQUESTING_BOTH:
                return "requesting_both";
            case STATE_REQUESTING_GPS:
                return "requesting_gps";
            case STATE_REQUESTING_NETWORK:
                return "requesting_network";
        }
        // Fallback for unlisted codes, e.g. state 4 yields "4".
        return String.valueOf(state);
    }

}
