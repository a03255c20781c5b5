package com.bytedance.ug.sdk.luckydog.base.task;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A luckydog task schema, e.g.
 * "sslocal://luckydog/task?token=T&task_timer=1&scene_timer=1&target=https%3A%2F%2Fa.example%2Fx":
 * the token of a task counted by the task timer and/or the scene timer, and a schema to open next.
 */
public class SchemaParser {
    private final String token;
    private final String targetSchema;
    private final boolean taskTimer;
    private final boolean sceneTimer;

    private SchemaParser(Uri uri) {
        token = uri.getQueryParameter("token");
        targetSchema = uri.getQueryParameter("target");
        taskTimer = "1".equals(uri.getQueryParameter("task_timer"));
        sceneTimer = "1".equals(uri.getQueryParameter("scene_timer"));
    }

    /**
     * A luckydog schema with a token or a target.
     */
    public static boolean isValid(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return false;
        }
        Uri uri = Uri.parse(schema);
        if (!"luckydog".equals(uri.getHost()) || !uri.isHierarchical()) {
            return false;
        }
        return !TextUtils.isEmpty(uri.getQueryParameter("token")) || !TextUtils.isEmpty(uri.getQueryParameter("target"));
    }

    public static SchemaParser parse(String schema) {
        return new SchemaParser(Uri.parse(schema));
    }

    public boolean hasTaskTimer() {
        return taskTimer && !TextUtils.isEmpty(token);
    }

    public boolean hasSceneTimer() {
        return sceneTimer && !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getTargetSchema() {
        return targetSchema;
    }
}
