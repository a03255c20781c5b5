/*
 * dispatch parses a schema URI and builds a UnionInfo comparing the sending app and activity hash
 * with this app's own. It stores that UnionInfo by activity id in a concurrent map. getUnionInfo
 * reads an entry and removeUnionInfo drops it. The map is shared by all callers through the
 * singleton, and entries stay until removed.
 */
package com.bytedance.ug.sdk.luckydog.base.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.LuckyDogTokenUnionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads luckydog schemas opened in this app. A schema from another app ("from_app_id") whose
 * activity hash ("from_act_hash") also differs from this app's is kept as the union conflict of
 * its activity ("activity_id") until the page deletes it.
 */
public class LuckyDogSchemaHandler {
    private static final String TAG = "LuckyDogSchemaHandler";
    private static final LuckyDogSchemaHandler INSTANCE = new LuckyDogSchemaHandler();

    private final Map<String, UnionInfo> unionInfos = new ConcurrentHashMap<>();

    public static LuckyDogSchemaHandler getInstance() {
        return INSTANCE;
    }

    public void dispatch(String schema) {
        Uri uri = Uri.parse(schema);
        String activityId = uri.getQueryParameter("activity_id");
        String fromAppId = uri.getQueryParameter("from_app_id");
        // A schema without activity_id or from_app_id is ignored, and any conflict already stored
        // for that activity stays in place.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(fromAppId)) {
            return;
        }
        UnionInfo info = new UnionInfo();
        info.fromAppId = fromAppId;
        info.fromActHash = uri.getQueryParameter("from_act_hash");
        // The numeric app id is turned into text so it can be compared with from_app_id as a
        // string.
        info.currentAppId = String.valueOf(ConfigManager.getInstance().getAppId());
        info.currentActHash = LuckyDogTokenUnionManager.getActHash(activityId);
        // Both must differ. A schema from this same app stores nothing. So does one from another
        // app with the same hash, and two nulls count as equal under TextUtils.equals. A new
        // conflict replaces any earlier one for the same activity.
        if (!info.fromAppId.equals(info.currentAppId) && !TextUtils.equals(info.fromActHash, info.currentActHash)) {
            LuckyDogLogger.i(TAG, "union conflict for activity " + activityId + " from app " + fromAppId);
            unionInfos.put(activityId, info);
        }
    }

    public UnionInfo getUnionInfo(String activityId) {
        // The null check is needed because ConcurrentHashMap rejects null keys.
        return activityId == null ? null : unionInfos.get(activityId);
    }

    public void removeUnionInfo(String activityId) {
        if (activityId != null) {
            unionInfos.remove(activityId);
        }
    }

    public static class UnionInfo {
        public String fromAppId;
        public String fromActHash;
        public String currentAppId;
        public String currentActHash;
    }
}
