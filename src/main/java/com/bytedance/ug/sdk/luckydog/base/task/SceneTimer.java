package com.bytedance.ug.sdk.luckydog.base.task;

import android.os.SystemClock;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's own scene timing (used when the host has no timer): the seconds a scene runs, between
 * its event and its finish, without the time in background, go to SceneTimeSync.
 */
public class SceneTimer {
    private static final int PROTOCOL_SDK = 0;
    private static final SceneTimer INSTANCE = new SceneTimer();

    /** Running scenes and since when (elapsed realtime) they count. */
    private final Map<String, Long> running = new ConcurrentHashMap<>();
    private volatile boolean paused;

    public static SceneTimer getInstance() {
        return INSTANCE;
    }

    public void onEvent(String scene) {
        if (scene != null && !running.containsKey(scene)) {
            running.put(scene, SystemClock.elapsedRealtime());
        }
    }

    /** Seconds the host counted itself for the scene. */
    public void onEvent(String scene, int seconds) {
        if (scene != null) {
            add(scene, seconds);
        }
    }

    public void finishEvent(String scene) {
        Long since = scene == null ? null : running.remove(scene);
        if (since != null && !paused) {
            add(scene, secondsSince(since));
        }
    }

    public synchronized void pause() {
        if (paused) {
            return;
        }
        paused = true;
        for (Map.Entry<String, Long> entry : running.entrySet()) {
            add(entry.getKey(), secondsSince(entry.getValue()));
        }
    }

    public synchronized void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        long now = SystemClock.elapsedRealtime();
        for (String scene : running.keySet()) {
            running.put(scene, now);
        }
    }

    private static int secondsSince(long since) {
        return (int) ((SystemClock.elapsedRealtime() - since) / 1000);
    }

    private static void add(String scene, int seconds) {
        if (seconds > 0) {
            SceneTimeSync.getInstance().onTimeUpdate(PROTOCOL_SDK, (int) (System.currentTimeMillis() / 1000),
                    Collections.singletonMap(scene, seconds), true);
        }
    }
}
