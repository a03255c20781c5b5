// Stands in for the in-house JS-bridge SDK (com.bytedance.sdk.bridge): one call from a page; the
// module replies through callback.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;

public interface IBridgeContext {
    void callback(BridgeResult result);

    Activity getActivity();
}
