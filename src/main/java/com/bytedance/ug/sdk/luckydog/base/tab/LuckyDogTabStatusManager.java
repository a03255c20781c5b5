/*
 * Process-wide list of the host's tab-status observers. Each observer is added at most once, and
 * all of them are cleared together.
 */
package com.bytedance.ug.sdk.luckydog.base.tab;

import com.bytedance.ug.sdk.luckydog.api.callback.ILuckyDogTabStatusObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's observers of the SDK's bottom-bar tab.
 */
public class LuckyDogTabStatusManager {
    private static final LuckyDogTabStatusManager INSTANCE = new LuckyDogTabStatusManager();
    private final List<ILuckyDogTabStatusObserver> observers = new CopyOnWriteArrayList<>();

    public static LuckyDogTabStatusManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(ILuckyDogTabStatusObserver observer) {
        // A null observer is ignored, and one already present is not added again, so each is kept
        // once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeAllObservers() {
        observers.clear();
    }
}
