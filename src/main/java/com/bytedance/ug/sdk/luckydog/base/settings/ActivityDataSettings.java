/*
 * Keeps the activity list as raw JSON text through RawJsonSettings, starting from an empty array,
 * so getData yields an empty list before any settings arrive.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The server's activity list ("activity_data"), with its JSON text.
 */
@JsonAdapter(RawJsonSettings.AdapterFactory.class)
public class ActivityDataSettings extends RawJsonSettings<List<ActivityData>> {
    public ActivityDataSettings() {
        super("[]");
    }

    @Override
    Type dataType() {
        // The anonymous TypeToken subclass keeps the List element type that erasure would
        // otherwise lose.
        return new TypeToken<List<ActivityData>>() {
        }.getType();
    }
}
