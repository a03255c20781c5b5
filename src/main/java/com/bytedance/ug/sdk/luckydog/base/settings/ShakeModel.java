package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shake detection rules (server "shake").
 */
public class ShakeModel {
    @SerializedName("android_config")
    public AndroidConfig androidConfig;

    public static class AndroidConfig {
        @SerializedName("shake_rules")
        public List<ShakeRule> shakeRules;

        public static class ShakeRule {
            @SerializedName("id")
            public int id;

            /** The sensor type. */
            @SerializedName("type")
            public int type;

            /** The least and most ms between two shakes that count as one gesture. */
            @SerializedName("min_interval")
            public int minInterval;

            @SerializedName("max_interval")
            public int maxInterval;

            @SerializedName("count")
            public int count;
        }
    }
}
