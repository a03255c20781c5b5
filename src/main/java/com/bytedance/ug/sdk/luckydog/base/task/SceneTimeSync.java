/*
 * Accumulates seconds per scene in memory, persists them as a JSON object in the timer
 * preferences, and acks them to the server together with scene-task tokens. The stored map is
 * loaded lazily on the first update, flush or report. report snapshots the map and posts it with
 * the tokens through TaskTimer.ack on ConfigManager's executor. On success it removes those tokens
 * and subtracts the sent seconds, so time added while the request was in flight stays. The map is
 * guarded by the instance lock, and the token set is a concurrent set.
 */
package com.bytedance.ug.sdk.luckydog.base.task;

import com.bytedance.ug.sdk.luckydog.api.util.SharePrefHelper;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Seconds per scene, from the SDK's SceneTimer (increments) or the host's timer (its totals),
 * kept on the device and acked to the server with the tokens of scene tasks.
 */
public class SceneTimeSync {
    private static final String TAG = "SceneTimeSync";
    private static final SceneTimeSync INSTANCE = new SceneTimeSync();

    private final Map<String, Integer> sceneSeconds = new HashMap<>();
    private final Set<String> tokens = new CopyOnWriteArraySet<>();
    private boolean loaded;

    public static SceneTimeSync getInstance() {
        return INSTANCE;
    }

    /**
     * With increment the value adds to the stored one; otherwise it replaces it, as host totals
     * do. For example, stored 30 plus an increment of 5 gives 35, while a non-increment 5 gives 5.
     * protocol and timeStamp are not read here.
     */
    public synchronized void onTimeUpdate(int protocol, int timeStamp, Map<String, Integer> datas, boolean increment) {
        load();
        if (datas == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : datas.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            Integer before = sceneSeconds.get(entry.getKey());
            sceneSeconds.put(entry.getKey(), increment && before != null ? before + entry.getValue() : entry.getValue());
        }
    }

    public void addTask(String token) {
        if (token != null) {
            tokens.add(token);
        }
    }

    public synchronized void flush() {
        load();
        SharePrefHelper.getInstance(TimerTaskHelper.PREFS_NAME)
                .setPref(TimerTaskHelper.KEY_SCENE_TIME, new JSONObject(sceneSeconds).toString());
    }

    /**
     * Acks the scene times with the pending scene-task tokens; with force also when there is no
     * token. What was acked is cleared.
     */
    public void report(boolean force) {
        final Map<String, Integer> snapshot;
        synchronized (this) {
            load();
            // Nothing is sent when no seconds are stored; without force, sending also waits for at
            // least one token.
            if (sceneSeconds.isEmpty() || (tokens.isEmpty() && !force)) {
                return;
            }
            snapshot = new HashMap<>(sceneSeconds);
        }
        final Set<String> sent = new HashSet<>(tokens);
        ConfigManager.getInstance().execute(() -> {
            try {
                JSONObject body = new JSONObject()
                        .put("tokens", TimerTaskHelper.toJsonArray(sent))
                        .put("scene_time", new JSONObject(snapshot));
                if (TaskTimer.ack(body)) {
                    tokens.removeAll(sent);
                    synchronized (SceneTimeSync.this) {
                        for (Map.Entry<String, Integer> entry : snapshot.entrySet()) {
                            Integer now = sceneSeconds.get(entry.getKey());
                            // Subtracting rather than clearing keeps seconds added after the
                            // snapshot: 40 now minus 30 sent leaves 10, and zero or less removes
                            // the scene.
                            int left = now == null ? 0 : now - entry.getValue();
                            if (left > 0) {
                                sceneSeconds.put(entry.getKey(), left);
                            } else {
                                sceneSeconds.remove(entry.getKey());
                            }
                        }
                    }
                    flush();
                }
            } catch (Exception e) {
                LuckyDogLogger.e(TAG, "report failed: " + e);
            }
        });
    }

    private void load() {
        if (loaded) {
            return;
        }
        // Set before reading, so the stored text is parsed only once; after a parse error the map
        // keeps whatever entries were read before it.
        loaded = true;
        try {
            JSONObject saved = new JSONObject(SharePrefHelper.getInstance(TimerTaskHelper.PREFS_NAME)
                    .getPref(TimerTaskHelper.KEY_SCENE_TIME, "{}"));
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sceneSeconds.put(key, saved.optInt(key));
            }
        } catch (Exception e) {
            LuckyDogLogger.w(TAG, e.getMessage());
        }
    }
}
