/*
 * Declares the two ways a caller asks for a session's location. Each way delivers a LocateResult
 * through the given callback.
 */
package com.bytedance.location.sdk.data.cache;

import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.module.model.LocateSession;

public interface LocationRequester {
    void requestLocation(LocateSession session, ResultCallback<LocateResult> callback);

    void requestLocationAsync(LocateSession session, ResultCallback<LocateResult> callback);
}
