/*
 * Parses each act_common JSON it receives into ActivityData with Gson and stores it through
 * CommonParamsManager. It then tells TokenUnionDispatcher once, on the first payload of the
 * process that parses, and after that only when the stored params change. handleActCommon is
 * synchronized on the single instance, so the parse, the update and the first-success check run
 * one call at a time.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.manager;

import com.bytedance.ug.sdk.luckydog.tokenunion.core.TokenUnionDispatcher;
import com.bytedance.ug.sdk.luckydog.tokenunion.network.ActivityData;
import com.bytedance.ug.sdk.luckydog.tokenunion.util.TokenUnionLog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理服务端返回的 act_common
 */
public class TokenUnionManager {

    private static final String TAG = "TokenUnionManager";

    private static final TokenUnionManager sInstance = new TokenUnionManager();

    /**
     * Flips to true on the first payload that parses to a non-null object and is never reset, so
     * every later call can only report an update.
     */
    private final AtomicBoolean firstSuccess = new AtomicBoolean(false);

    public static TokenUnionManager getInstance() {
        return sInstance;
    }

    /**
     * The first act_common of the process gives onCommonPramsFirstSuccess, a later one that
     * changes the stored params gives onUpdateCommonPrams.
     */
    public synchronized void handleActCommon(JSONObject actCommon) {
        ActivityData data;
        try {
            // A null actCommon throws inside this try as well. Any parse failure is logged and
            // dropped, and firstSuccess stays false, so the next good payload still counts as the
            // first.
            data = new Gson().fromJson(actCommon.toString(), ActivityData.class);
        } catch (Throwable t) {
            TokenUnionLog.error(TAG, "handleActCommon() " + t.getLocalizedMessage());
            return;
        }
        if (data == null) {
            return;
        }
        boolean changed = CommonParamsManager.getInstance().update(data);
        TokenUnionLog.info(TAG, "handleActCommon() changed = " + changed);
        // The first payload fires onCommonParamsFirstSuccess even when update reports no change;
        // onUpdateCommonParams can fire only from the second successful call on.
        if (firstSuccess.compareAndSet(false, true)) {
            TokenUnionDispatcher.getInstance().onCommonParamsFirstSuccess();
        } else if (changed) {
            TokenUnionDispatcher.getInstance().onUpdateCommonParams();
        }
    }
}
