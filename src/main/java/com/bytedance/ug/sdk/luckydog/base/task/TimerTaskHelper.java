/*
 * Keeps per-day and token state in one shared-preferences file and turns incoming schema strings
 * into timer tasks. Dates come from TimeManager's synced timestamp formatted as yyyy-MM-dd, so
 * isSavedToday compares today against the string that saveToday last wrote. Cross tokens are
 * stored as a JSON array string and read back into a concurrent set. handleSchema parses a schema
 * once, may register its token with both TaskTimer and SceneTimeSync, and then opens any target
 * schema through LuckyDogSDK.
 */
package com.bytedance.ug.sdk.luckydog.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK;
import com.bytedance.ug.sdk.luckydog.api.util.SharePrefHelper;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.time.TimeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class TimerTaskHelper {

    public static final String PREFS_NAME = "luckydog_task_union.prefs";

    protected static final String KEY_SAVE_DATE         = "key_save_date";
    protected static final String KEY_USAGE_TIME        = "key_usage_time";
    protected static final String KEY_READ_TIME         = "key_read_time";
    protected static final String KEY_SCENE_TIME        = "key_scene_time";

    protected static final String KEY_CROSS_TOKENS      = "key_cross_tokens";

    protected static final int TIMEOUT_SECONDS          = 60;
    protected static final int RETENTION_DAYS           = 30;
    protected static final int RETRY_COUNT              = 5;

    private static final String TAG = "TimerTaskHelper";

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * A new SimpleDateFormat is built on each call with the default locale and time zone. The same
     * timestamp can therefore give a different day in another zone.
     */
    public static String formatTime(long ts, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(ts));
    }

    public static boolean isSavedToday() {
        long currentTime = TimeManager.getInstance().getCurrentTimeStamp();
        String currentDay = formatTime(currentTime, DATE_PATTERN);
        SharePrefHelper sp = SharePrefHelper.getInstance(PREFS_NAME);
        String lastTitle = sp.getPref(KEY_SAVE_DATE, "");
        // True only when the stored date matches today's formatted date exactly. A date that was
        // never saved doesn't match.
        return !TextUtils.isEmpty(currentDay) && currentDay.equals(lastTitle);
    }

    public static void saveToday() {
        long currentTime = TimeManager.getInstance().getCurrentTimeStamp();
        String currentDay = formatTime(currentTime, DATE_PATTERN);
        SharePrefHelper.getInstance(PREFS_NAME).setPref(KEY_SAVE_DATE, currentDay);
    }

    public static Set<String> loadCrossTokens() {
        Set<String> set = new CopyOnWriteArraySet<>();
        SharePrefHelper sp = SharePrefHelper.getInstance(PREFS_NAME);
        String tokens = sp.getPref(KEY_CROSS_TOKENS, "");
        try {
            // A missing or malformed stored value makes the JSONArray constructor throw. The catch
            // logs it and the method returns whatever was collected, which is an empty set if
            // parsing failed at the start.
            JSONArray jsonArray = new JSONArray(tokens);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    // Empty entries are skipped and duplicates collapse in the set, e.g.
                    // ["a","","a"] loads as {a}.
                    if (!TextUtils.isEmpty(item)) {
                        set.add(item);
                    }
                }
            }
        } catch (Throwable t) {
            LuckyDogLogger.error(TAG, t.getMessage());
        }
        return set;
    }

    public static JSONArray toJsonArray(Set<String> tokens) {
        JSONArray array = new JSONArray();
        if (tokens != null) {
            for (String item : tokens) {
                array.put(item);
            }
        }
        return array;
    }

    public static void saveCrossTokens(Set<String> tokens) {
        // A null set is saved as an empty JSON array, so the next load returns an empty set.
        if (tokens == null) {
            tokens = new HashSet<>();
        }
        JSONArray array = toJsonArray(tokens);
        String string = array.toString();
        SharePrefHelper.getInstance(PREFS_NAME).setPref(KEY_CROSS_TOKENS, string);
    }

    public static boolean isValidSchema(String schema) {
        return SchemaParser.isValid(schema);
    }

    public static void handleSchema(String schema) {
        LuckyDogLogger.info(TAG, "handleSchema() on call; schema = " + schema);
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        // The two checks are independent, so a schema that carries both timers adds the same token
        // to each.
        SchemaParser parser = SchemaParser.parse(schema);
        if (parser.hasTaskTimer()) {
            TaskTimer.getInstance().addTask(parser.getToken(), false);
        }
        if (parser.hasSceneTimer()) {
            SceneTimeSync.getInstance().addTask(parser.getToken());
        }

        // The target schema is opened only after task registration, using the context held by
        // ConfigManager.
        if (!TextUtils.isEmpty(parser.getTargetSchema())) {
            ConfigManager configManager = ConfigManager.getInstance();
            Context ctx = configManager.getContext();
            LuckyDogSDK.openSchema(ctx, parser.getTargetSchema());
        }
    }
}
