// Stand-in for the growth web-container library's service interface (com.bytedance.ug.sdk.luckycat).
package com.bytedance.ug.sdk.luckycat.service;

import com.bytedance.ies.xbridge.XBridgeMethod;

import java.util.List;

public interface IContainerService {
    void registerXBridges(List<Class<? extends XBridgeMethod>> xBridges);
}
