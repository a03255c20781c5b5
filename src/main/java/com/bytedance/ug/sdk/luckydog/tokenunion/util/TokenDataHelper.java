/*
 * Static helpers for token data, most of them backed by TokenUnionStorage so their effect carries
 * across calls. Two one-shot readers hand out the previous config from TokenUnionConfig once,
 * gated by persisted flags. List-to-set converters drop blank items. A name-to-UnionType mapper
 * and lookups under sdk_key_LuckyDog/luckyunion_account_sdk in the settings JSON cover the rest. A
 * stored login_status mode decides whether a login flag is read inverted.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.util;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.dataunion.model.UnionType;
import com.bytedance.ug.sdk.luckydog.tokenunion.storage.TokenUnionStorage;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenUnionConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 存了一些数据操作
 */
public class TokenDataHelper {

    private static final String TAG = "TokenDataHelper";

    public static final String SDK_KEY_LUCKY_DOG = "sdk_key_LuckyDog";
    public static final String LUCKYUNION_ACCOUNT_SDK = "luckyunion_account_sdk";
    public static final String PASSPORT_DATA = "passport_data";

    /**
     * Both flags default to true when never stored. Each is written false by the first read, so
     * each old value is handed out at most once.
     */
    private static final String NEED_OLD_CONFIG_STR_KEY = "need_old_config_str";
    private static final String NEED_OLD_COMMON_STR_KEY = "need_old_common_str";
    private static final String INTERCEPT_REGULATION_KEY = "intercept_regulation";
    private static final String PATH_PREFIX_LIST_KEY = "path_prefix_list";
    private static final String BLOCK_PATH_PREFIX_LIST_KEY = "block_path_prefix_list";
    private static final String LOGIN_STATUS_KEY = "login_status";

    private static final int LOGIN_STATUS_UNKNOWN = -1;
    private static final int LOGIN_STATUS_NORMAL = 0;
    private static final int LOGIN_STATUS_INVERTED = 1;

    /**
     * The first call returns TokenUnionConfig's config string and stores the flag as false. Every
     * later call returns "", so callers must keep the first result.
     */
    public static String getOldConfigStr() {
        boolean needOldConfig = TokenUnionStorage.getInstance().getBoolean(NEED_OLD_CONFIG_STR_KEY, true);
        if (needOldConfig) {
            String configStr = TokenUnionConfig.getInstance().getConfigStr();
            TokenUnionStorage.getInstance().putBoolean(NEED_OLD_CONFIG_STR_KEY, false);
            return configStr;
        } else {
            return "";
        }
    }

    /**
     * Same one-shot pattern as getOldConfigStr, but later calls return null, so callers must
     * null-check.
     */
    public static TokenUnionConfig.CommonConfig getOldCommonConfig() {
        boolean needOldCommon = TokenUnionStorage.getInstance().getBoolean(NEED_OLD_COMMON_STR_KEY, true);
        if (needOldCommon) {
            TokenUnionConfig.CommonConfig commonConfig = TokenUnionConfig.getInstance().getCommonConfig();
            TokenUnionStorage.getInstance().putBoolean(NEED_OLD_COMMON_STR_KEY, false);
            return commonConfig;
        } else {
            return null;
        }
    }

    /**
     * Plain conversion without the BOE prefix, e.g. ["a","","b","a"] gives {"a","b"}.
     */
    public static Set<String> toStringSet(List<String> list) {
        return toBoeAwareSet(list, false);
    }

    /**
     * 将list转换成为Set，同时根据BOE开关对其进行处理
     *
     * @param list      源列表
     * @param awareBoe  是否开启BOE处理
     */
    public static Set<String> toBoeAwareSet(List<String> list, boolean awareBoe) {
        // A null or empty list gives an empty set rather than null.
        Set<String> set = new HashSet<>();
        if (list != null && list.size() > 0) {
            for (String item : list) {
                // The emptiness check comes before the prefix, so blank items are dropped instead
                // of becoming "boe".
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                if (awareBoe) {
                    // Example: with awareBoe true, "x" is stored as "boex".
                    item = "boe" + item;
                }
                set.add(item);
            }
        }

        return set;
    }

    public static Set<UnionType> toUnionTypeSet(List<String> list) {
        Set<UnionType> unionTypeSet = new HashSet<>();
        if (list != null && list.size() > 0) {
            // Unknown, empty and repeated names are dropped, e.g.
            // ["union_file","bogus","union_file"] gives {UNION_FILE}.
            for (String unionName : list) {
                UnionType unionType = parseUnionType(unionName);
                if (unionType == null || unionTypeSet.contains(unionType)) {
                    continue;
                }
                unionTypeSet.add(unionType);
            }
        }

        return unionTypeSet;
    }

    /**
     * Exact, case-sensitive match on five names; anything else, such as "Union_File", gives null.
     */
    public static UnionType parseUnionType(String unionName) {
        if (TextUtils.isEmpty(unionName)) {
            return null;
        }

        switch (unionName) {
            case "union_account" :
                return UnionType.UNION_ACCOUNT;
            case "union_provider" :
                return UnionType.UNION_PROVIDER;
            case "union_activity" :
                return UnionType.UNION_ACTIVITY;
            case "union_file" :
                return UnionType.UNION_FILE;
            case "union_clipboard" :
                return UnionType.UNION_CLIPBOARD;
        }

        return null;
    }

    /**
     * Returns the passport_data value as a string. If it is a nested object, optString yields its
     * JSON text; a missing level yields "".
     */
    public static String getPassportData(JSONObject settingsConfig) {
        if (settingsConfig == null) {
            return "";
        }

        try {
            final JSONObject luckyDogSdkData = settingsConfig.optJSONObject(SDK_KEY_LUCKY_DOG);
            if (luckyDogSdkData == null) {
                return "";
            }
            final JSONObject accountSdkData = luckyDogSdkData.optJSONObject(LUCKYUNION_ACCOUNT_SDK);
            if (accountSdkData == null) {
                return "";
            }
            return accountSdkData.optString(PASSPORT_DATA, "");
        } catch (Throwable t) {
            t.getLocalizedMessage();
        }
        return "";
    }

    /**
     * isBlock picks block_path_prefix_list instead of path_prefix_list inside
     * intercept_regulation. The value is returned as one raw string, without splitting.
     */
    public static String getPathPrefixList(JSONObject settingsConfig, boolean isBlock) {
        if (settingsConfig == null) {
            return "";
        }

        String pathKey = isBlock ? BLOCK_PATH_PREFIX_LIST_KEY : PATH_PREFIX_LIST_KEY;
        try {
            final JSONObject luckyDogSdkData = settingsConfig.optJSONObject(SDK_KEY_LUCKY_DOG);
            if (luckyDogSdkData == null) {
                return "";
            }
            final JSONObject accountSdkData = luckyDogSdkData.optJSONObject(LUCKYUNION_ACCOUNT_SDK);
            if (accountSdkData == null) {
                return "";
            }
            final JSONObject interceptConfig = accountSdkData.optJSONObject(INTERCEPT_REGULATION_KEY);
            if (interceptConfig == null) {
                return "";
            }
            return interceptConfig.optString(pathKey, "");
        } catch (Throwable t) {
            TokenUnionLog.info(TAG, t.getLocalizedMessage());
        }
        return "";
    }

    /**
     * 处理下login_status的反置现象
     */
    public static boolean resolveLoginFlag(boolean logged) {
        // A status never stored reads as -1 and is treated as normal. Example: stored 1 with
        // logged=true gives false; stored 0 gives true; any other stored int gives false whatever
        // the input.
        int loginStatus = TokenUnionStorage.getInstance().getInt(LOGIN_STATUS_KEY, LOGIN_STATUS_UNKNOWN);
        switch (loginStatus) {
            case LOGIN_STATUS_INVERTED :
                return !logged;
            case LOGIN_STATUS_UNKNOWN :
            case LOGIN_STATUS_NORMAL :
                return logged;
            default: {
                return false;
            }
        }
    }

    /**
     * Writes only 0 or 1, so after any call the unknown state is replaced.
     */
    public static void setLoginStatus(boolean loginStatusInverted) {
        int loginStatus = loginStatusInverted ? LOGIN_STATUS_INVERTED : LOGIN_STATUS_NORMAL;
        TokenUnionStorage.getInstance().putInt(LOGIN_STATUS_KEY, loginStatus);
    }
}
