/*
 * Gson-filled model. items is a list of entries, and each entry is a key with two string lists,
 * values and extras. Any of these is null when absent from the JSON, and the getters return the
 * parsed lists directly.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lists of strings per key (server "common_data").
 */
public class CommonData {
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        @SerializedName("key")
        private String key;

        @SerializedName("extras")
        private List<String> extras;

        @SerializedName("values")
        private List<String> values;

        public String getKey() {
            return key;
        }

        public List<String> getExtras() {
            return extras;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
