/*
 * Keeps static subscribers in a CopyOnWriteArrayList: register appends to it, and post hands each
 * event synchronously to every subscriber, on the caller's thread and in registration order.
 */
package com.bytedance.ug.sdk.luckydog.base.callback;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process bus for SDK events (usage samples, dialog placeholders, host events): each posted
 * object goes to every subscriber.
 */
public class LuckyDogEventBus {
    private static final String TAG = "LuckyDogEventBus";
    private static final List<Subscriber> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public interface Subscriber {
        void onEvent(Object event);
    }

    /**
     * Null is ignored, and duplicates are kept: a subscriber registered twice gets every event
     * twice.
     */
    public static void register(Subscriber subscriber) {
        if (subscriber != null) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        LuckyDogLogger.d(TAG, "post " + event.getClass().getSimpleName() + " to " + SUBSCRIBERS.size());
        // Iterates over a snapshot, so a subscriber added during a post misses that event; an
        // exception from one subscriber stops delivery to the rest and reaches the caller of post.
        for (Subscriber subscriber : SUBSCRIBERS) {
            subscriber.onEvent(event);
        }
    }
}
