package com.bytedance.ug.sdk.luckydog.base.adapter;

import java.util.Map;

/**
 * The host's timer protocol: the seconds counted per scene since the last update.
 */
public interface TimeSyncListener {
    void onTimeUpdate(int protocol, int timeStamp, Map<String, Integer> datas);
}
