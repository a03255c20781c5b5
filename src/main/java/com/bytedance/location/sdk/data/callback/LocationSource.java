/*
 * Contract for a source that answers locate and reverse-geocode requests for a session, returning
 * a ByteLocation asynchronously through ResultCallback.
 */
package com.bytedance.location.sdk.data.callback;

import com.bytedance.location.sdk.api.ByteLocation;
import com.bytedance.location.sdk.module.model.LocateSession;

/**
 * 数据来源：用于定义数据的来源及数据返回方式
 */
public interface LocationSource {
    /**
     * Log tag shared by implementers such as LocationFetcher.
     */
    String TAG = "{Location}";

    /**
     * 定位
     */
    void locate(LocateSession session, ResultCallback<ByteLocation> callback);

    /**
     * 逆地理编码
     */
    void geocode(LocateSession session, ResultCallback<ByteLocation> callback);
}
