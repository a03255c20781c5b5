/*
 * Singleton that plays sound from URLs with android.media.MediaPlayer, keyed by URL in players,
 * with pausedUrls marking which of them are paused. play either resumes a paused player or
 * replaces any existing one with a new player that prepares asynchronously. stop releases the
 * player, and abandons audio focus once no players remain, while a permanent focus loss pauses
 * every player. Each play result goes to the caller's Callback.
 */
package com.bytedance.ug.sdk.luckydog.base.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.api.manager.LuckyDogSDKApiManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音频播放管理：每个 url 一个 MediaPlayer，支持播放、停止、暂停
 */
public class LuckyDogAudioManager {

    private static final String TAG = "LuckyDogAudioManager";

    public interface Callback {
        void onResult(boolean result, String message);
    }

    private static final LuckyDogAudioManager INSTANCE = new LuckyDogAudioManager();

    private final Map<String, MediaPlayer> players = new ConcurrentHashMap<>();

    private final Set<String> pausedUrls = ConcurrentHashMap.newKeySet();

    /**
     * Set only by a play that asks for focus, then kept; stop uses it to abandon focus.
     */
    private AudioManager audioManager;

    /**
     * Only a permanent loss pauses; transient losses are ignored, and paused players stay in the
     * map so a later play resumes them.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            for (String url : players.keySet()) {
                pause(url);
            }
        }
    };

    private LuckyDogAudioManager() {
    }

    public static LuckyDogAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * A paused player of the same url resumes; otherwise the url is loaded and played from the start.
     */
    public void play(Activity activity, String url, boolean isFocus, boolean isLoop, final Callback callback) {
        // An Activity is preferred and the application is the fallback; callback is called on
        // every path, so it must not be null.
        Context context = activity != null ? activity : LuckyDogSDKApiManager.getInstance().getApplication();
        if (context == null) {
            callback.onResult(false, "context is null");
            return;
        }
        if (isFocus) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        MediaPlayer paused = players.get(url);
        // remove returns true only for a URL marked paused: play, pause, play resumes, but play
        // twice without pause falls through and restarts from the beginning.
        if (paused != null && pausedUrls.remove(url)) {
            paused.setLooping(isLoop);
            paused.start();
            callback.onResult(true, "play audio success");
            return;
        }
        // stop can abandon focus when the map becomes empty, which is why focus is requested again
        // after it.
        stop(url);
        if (isFocus) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        final MediaPlayer player = new MediaPlayer();
        // The player is registered before preparing so stop can release it during preparation;
        // pause leaves it alone, since isPlaying is false until it starts.
        players.put(url, player);
        try {
            player.setDataSource(url);
            player.setLooping(isLoop);
            player.setOnPreparedListener(mp -> {
                mp.start();
                callback.onResult(true, "play audio success");
            });
            // A looping player never completes; a non-looping one is released when it finishes, so
            // the next play starts fresh.
            player.setOnCompletionListener(mp -> {
                if (!mp.isLooping()) {
                    stop(url);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                stop(url);
                callback.onResult(false, "play audio error: " + what + ", " + extra);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            LuckyDogLogger.e(TAG, "play() " + url + " failed: " + e);
            stop(url);
            callback.onResult(false, "play audio error: " + e.getMessage());
        }
    }

    /**
     * An unknown URL returns at once and does not touch audio focus.
     */
    public void stop(String url) {
        MediaPlayer player = players.remove(url);
        if (player == null) {
            return;
        }
        pausedUrls.remove(url);
        player.release();
        if (players.isEmpty() && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Only a player that is playing is paused and marked; a player still preparing is left alone.
     */
    public void pause(String url) {
        MediaPlayer player = players.get(url);
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedUrls.add(url);
        }
    }
}
