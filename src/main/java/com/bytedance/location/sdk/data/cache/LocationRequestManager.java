/*
 * Turns a locate session into one network request, with the timeout taken from the session's
 * client option. Only the latest request is kept alive: each call resets the previous request held
 * in currentRequest, then sends its own. Both interface methods take the same path through
 * doRequest, so here the async variant behaves like the sync one.
 */
package com.bytedance.location.sdk.data.cache;

import com.bytedance.location.sdk.api.ByteLocationClientOption;
import com.bytedance.location.sdk.data.callback.ResultCallback;
import com.bytedance.location.sdk.data.net.BaseNetRequest;
import com.bytedance.location.sdk.data.net.LocateRequest;
import com.bytedance.location.sdk.data.net.entity.LocateResult;
import com.bytedance.location.sdk.module.model.LocateSession;

public class LocationRequestManager implements LocationRequester {
    /**
     * Last request sent by either entry point. It is replaced on every call.
     */
    private BaseNetRequest currentRequest;

    @Override
    public void requestLocation(LocateSession session, ResultCallback<LocateResult> callback) {
        // Falls back to 1 when the session has no client option. Otherwise the option's value is
        // used unchecked.
        int timeout = 1;
        ByteLocationClientOption option = session.getClientOption();
        if (option != null) {
            timeout = option.getTimeout();
        }
        doRequest(session.getLocateRequest(), timeout, callback);
    }

    @Override
    public void requestLocationAsync(LocateSession session, ResultCallback<LocateResult> callback) {
        int timeout = 1;
        ByteLocationClientOption option = session.getClientOption();
        if (option != null) {
            timeout = option.getTimeout();
        }
        doRequest(session.getLocateRequest(), timeout, callback);
    }

    // Cancels any request still running before starting a new one.
    private void doRequest(com.bytedance.location.sdk.module.model.LocateRequest request,
                           int time, ResultCallback<LocateResult> callback) {
        if(currentRequest != null){
            currentRequest.reset();
        }
        // Stored before send() so that a later call can reset() this request while it is still
        // running.
        currentRequest = new LocateRequest(request, time, callback);
        currentRequest.send();
    }
}
