package com.bytedance.ug.sdk.luckydog.base.network;

import android.text.TextUtils;

/**
 * Which SDK request paths the interceptors act on.
 */
public class RequestPathUtils {

    /**
     * Paths of other growth services that take the SDK's common params, as the token union's
     * authority list has them.
     */
    private static final String[] COMMON_PARAM_PATHS = {
            ServiceFactory.CROSSOVER_PATH, "/luckycat/crossover/", "/aweme/ughun/", "/aweme/ug/flower/",
            "/aweme/ug/task/", "/tiger/activity/"
    };

    /** The activity API: its non-GET bodies carry act_common. */
    public static boolean isActCommonPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(ServiceFactory.ACTIVITY_PATH);
    }

    public static boolean isCommonParamPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (String prefix : COMMON_PARAM_PATHS) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The replies of the settings fetch and of ack_time carry the server time. */
    public static boolean isTimeSyncPath(String path) {
        return !TextUtils.isEmpty(path) && (path.equals(ServiceFactory.SETTINGS_PATH) || path.endsWith("/ack_time/"));
    }

    /** Every path of the SDK's own services is watched for too frequent requests. */
    public static boolean isMonitoredPath(String path) {
        return isActCommonPath(path) || isCommonParamPath(path);
    }
}
