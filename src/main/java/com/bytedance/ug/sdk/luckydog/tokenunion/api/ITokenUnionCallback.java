/*
 * Listener that TokenUnionDispatcher notifies about settings status, token applications and
 * updates of common parameters.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.api;

import org.json.JSONObject;

/**
 * 账号联合(token union)的回调
 */
public interface ITokenUnionCallback {

    void onTokenSuccess(boolean isFirst);

    void onCommonPramsFirstSuccess();

    void onUpdateCommonPrams();

    void onSettingsStatusCallback(boolean isEnable, JSONObject extra);
}
