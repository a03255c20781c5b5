/*
 * Reads and writes the account common parameters and the act token through TokenUnionStorage, with
 * nothing held in memory, so every getter reads the store again. update merges an ActivityData
 * into the store and reports whether a value changed; getActHash looks an activity up in the
 * stored activity list.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.manager;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.tokenunion.network.ActivityData;
import com.bytedance.ug.sdk.luckydog.tokenunion.storage.TokenUnionStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 账号通参的持有者: act_base, act_data, 活动信息 (act_common) 和 token. Values are kept in
 * TokenUnionStorage.
 */
public class CommonParamsManager {

    /**
     * Storage keys; changing one makes values stored under the old key unreadable.
     */
    private static final String KEY_ACT_BASE = "act_base";
    private static final String KEY_ACT_DATA = "act_data";
    private static final String KEY_ACTIVITY_INFOS = "activity_infos";
    private static final String KEY_TOKEN = "act_token";

    private static final CommonParamsManager sInstance = new CommonParamsManager();

    public static CommonParamsManager getInstance() {
        return sInstance;
    }

    public String getActBase() {
        return TokenUnionStorage.getInstance().getString(KEY_ACT_BASE, "");
    }

    public String getActData() {
        return TokenUnionStorage.getInstance().getString(KEY_ACT_DATA, "");
    }

    public String getToken() {
        return TokenUnionStorage.getInstance().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        TokenUnionStorage.getInstance().putString(KEY_TOKEN, token);
    }

    public List<ActivityData.ActivityInfo> getActivityInfos() {
        // The list is kept as Gson JSON text; an empty or missing entry gives null rather than an
        // empty list.
        String infos = TokenUnionStorage.getInstance().getString(KEY_ACTIVITY_INFOS, "");
        if (TextUtils.isEmpty(infos)) {
            return null;
        }
        return new Gson().fromJson(infos, new TypeToken<List<ActivityData.ActivityInfo>>() {
        }.getType());
    }

    /**
     * Returns "" for an unknown activity.
     */
    public String getActHash(String activityId) {
        List<ActivityData.ActivityInfo> infos = getActivityInfos();
        if (infos != null && activityId != null) {
            for (ActivityData.ActivityInfo info : infos) {
                // The first entry with a matching activityId wins; a match with no actHash gives
                // an empty string, like an unknown activity.
                if (info != null && activityId.equals(info.activityId)) {
                    return info.actHash == null ? "" : info.actHash;
                }
            }
        }
        return "";
    }

    /**
     * Stores the parts the act_common carries (empty ones keep the stored value) and tells whether
     * anything changed.
     */
    public synchronized boolean update(ActivityData data) {
        boolean changed = false;
        // Empty fields never clear a stored value, and an equal value is not rewritten, so changed
        // is true only for real changes.
        if (!TextUtils.isEmpty(data.actBase) && !data.actBase.equals(getActBase())) {
            TokenUnionStorage.getInstance().putString(KEY_ACT_BASE, data.actBase);
            changed = true;
        }
        if (!TextUtils.isEmpty(data.actData) && !data.actData.equals(getActData())) {
            TokenUnionStorage.getInstance().putString(KEY_ACT_DATA, data.actData);
            changed = true;
        }
        if (data.activityInfos != null) {
            // The list is compared as its Gson JSON text. Example: the same infos in the same
            // order give the same text and leave changed false; a reordered list counts as a
            // change.
            String infos = new Gson().toJson(data.activityInfos);
            if (!infos.equals(TokenUnionStorage.getInstance().getString(KEY_ACTIVITY_INFOS, ""))) {
                TokenUnionStorage.getInstance().putString(KEY_ACTIVITY_INFOS, infos);
                changed = true;
            }
        }
        return changed;
    }
}
