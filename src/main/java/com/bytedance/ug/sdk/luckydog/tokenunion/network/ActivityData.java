/*
 * Gson-mapped holder for the act_common block: activity base and data strings, an app login flag,
 * and a list of per-activity entries, each with an id, a hash and a union-login flag.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.network;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityData {
    @SerializedName("act_base")
    public String actBase;

    @SerializedName("activity_infos")
    public List<ActivityInfo> activityInfos;

    @SerializedName("is_app_login")
    public boolean isAppLogin;

    @SerializedName("act_data")
    public String actData;

    public static class ActivityInfo {
        @SerializedName("activity_id")
        public String activityId;

        @SerializedName("act_hash")
        public String actHash;

        @SerializedName("is_union_login")
        public boolean isUnionLogin;

        /**
         * Reads activityId, actHash, then one byte in that order, with any non-zero byte meaning
         * true, so the writing side must use the same order.
         */
        protected ActivityInfo(Parcel in) {
            activityId = in.readString();
            actHash = in.readString();
            isUnionLogin = in.readByte() != 0;
        }

    }

}
