/*
 * Reads the two passport switches out of an app settings JSON and passes them on to
 * TokenUnionDispatcher. checkAppSettingsConfig2 walks sdk_key_LuckyDog, then
 * luckyunion_account_sdk, then passport_data, and sets both flags to false when any level is
 * missing. refreshTokenConfig moves that check to TokenUnionConfig's executor when called on the
 * main thread. It then hands the result to onConfigUpdate.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.util;

import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.core.TokenUnionDispatcher;

import org.json.JSONObject;

public class TokenCheckUtils {

    private static final String TAG = "TokenCheckUtils";
    private static final String APP_SETTINGS_CONFIG_EMPTY_KEY = "app_settings_config_is_empty";
    private static final String ENABLE_APPLY_TOKEN_KEY = "enable_apply_token";
    private static final String ENABLE_REFRESH_ACT_ID_KEY = "enable_refresh_act_id";

    /**
     * Returns a new object that is never null. Example: passport_data {"enable_apply_token":true}
     * gives
     * {"app_settings_config_is_empty":false,"enable_apply_token":true,"enable_refresh_act_id":false}.
     * If a put throws, the error is logged and the object built so far is returned.
     */
    public static JSONObject checkAppSettingsConfig2(JSONObject settingsConfig) {
        TokenUnionLog.info(TAG, "checkAppSettingsConfig() on call;");
        JSONObject updateConfig = new JSONObject();
        try {
            if (settingsConfig == null) {
                updateConfig.put(APP_SETTINGS_CONFIG_EMPTY_KEY, true);
                updateConfig.put(ENABLE_APPLY_TOKEN_KEY, false);
                updateConfig.put(ENABLE_REFRESH_ACT_ID_KEY, false);
                return updateConfig;
            }

            updateConfig.put(APP_SETTINGS_CONFIG_EMPTY_KEY, false);

            // Same key as TokenDataHelper.SDK_KEY_LUCKY_DOG, written here as a literal.
            final JSONObject luckyDogSdkData = settingsConfig.optJSONObject("sdk_key_LuckyDog");
            if (luckyDogSdkData == null) {
                updateConfig.put(ENABLE_APPLY_TOKEN_KEY, false);
                updateConfig.put(ENABLE_REFRESH_ACT_ID_KEY, false);
                return updateConfig;
            }

            final JSONObject accountSdkData = luckyDogSdkData.optJSONObject(TokenDataHelper.LUCKYUNION_ACCOUNT_SDK);
            if (accountSdkData == null) {
                updateConfig.put(ENABLE_APPLY_TOKEN_KEY, false);
                updateConfig.put(ENABLE_REFRESH_ACT_ID_KEY, false);
                return updateConfig;
            }

            final JSONObject passportData = accountSdkData.optJSONObject(TokenDataHelper.PASSPORT_DATA);
            if (passportData == null) {
                updateConfig.put(ENABLE_APPLY_TOKEN_KEY, false);
                updateConfig.put(ENABLE_REFRESH_ACT_ID_KEY, false);
                return updateConfig;
            }

            // A missing key or a value that is not a boolean reads as false.
            boolean enableApplyToken = passportData.optBoolean("enable_apply_token", false);
            boolean enableRefreshActId = passportData.optBoolean("enable_refresh_act_id", false);

            updateConfig.put(ENABLE_APPLY_TOKEN_KEY, enableApplyToken);
            updateConfig.put(ENABLE_REFRESH_ACT_ID_KEY, enableRefreshActId);
        } catch (Throwable t) {
            TokenUnionLog.info(TAG, t.getLocalizedMessage());
        }

        return updateConfig;
    }

    public static void refreshTokenConfig(final JSONObject settingsConfig) {
        // Null settings return without calling the dispatcher at all, whereas
        // checkAppSettingsConfig2 would have reported the empty flag.
        if (settingsConfig == null) {
            return;
        }
        // Off the main thread the parse and callback run on the calling thread. So onConfigUpdate
        // may be invoked on the executor or on the caller's own thread.
        if (TokenUtils.isMainThread()) {
            TokenUnionConfig.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject updateConfig = checkAppSettingsConfig2(settingsConfig);
                    if (updateConfig != null) {
                        // Only the apply-token flag is passed as the first argument; the refresh
                        // flag reaches the dispatcher inside updateConfig.
                        boolean enableChange = updateConfig.optBoolean(ENABLE_APPLY_TOKEN_KEY, false);
                        TokenUnionDispatcher.getInstance().onConfigUpdate(enableChange, updateConfig);
                    }
                }
            });
        } else {
            JSONObject updateConfig = checkAppSettingsConfig2(settingsConfig);
            if (updateConfig != null) {
                boolean enableChange = updateConfig.optBoolean(ENABLE_APPLY_TOKEN_KEY, false);
                TokenUnionDispatcher.getInstance().onConfigUpdate(enableChange, updateConfig);
            }
        }
    }
}
