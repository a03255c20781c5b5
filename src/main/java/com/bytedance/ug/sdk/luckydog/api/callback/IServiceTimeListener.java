/*
 * Receives each new server time, passed as a long.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

public interface IServiceTimeListener {
    void onchange(long serverTime);
}
