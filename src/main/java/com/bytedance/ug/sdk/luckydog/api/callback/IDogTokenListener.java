/*
 * Receives token, common-parameter and settings-status notifications; isFirst marks the first
 * token success.
 */
package com.bytedance.ug.sdk.luckydog.api.callback;

import org.json.JSONObject;

public interface IDogTokenListener {
    void onTokenSuccess(boolean isFirst);

    void onCommonPramsFirstSuccess();

    void onUpdateCommonPrams();

    void onSettingsStatusCallback(boolean isEnable, JSONObject extra);
}
