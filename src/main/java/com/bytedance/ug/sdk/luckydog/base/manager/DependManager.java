/*
 * Lazily loads two implementations by reflection from fixed class names and caches each in a
 * static field. Both getters are synchronized on the class, so concurrent first calls create at
 * most one instance of each. A failed load leaves the field null, so callers receive null and the
 * next call tries the reflection again.
 */
package com.bytedance.ug.sdk.luckydog.base.manager;

import com.bytedance.ug.sdk.luckydog.base.adapter.LuckyDogAdapter;
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.bytedance.ug.sdk.luckydog.base.window.ILuckyDogWindowConfig;

/**
 * 依赖管理
 */
public class DependManager {

    private final static String TAG = "DependManager";

    private static LuckyDogAdapter adapter;
    private static ILuckyDogWindowConfig windowConfig;

    public static synchronized ILuckyDogWindowConfig getLuckyDogWindowConfig() {
        if (windowConfig != null) {
            return windowConfig;
        }
        try {
            windowConfig = (ILuckyDogWindowConfig) Class.forName("com.bytedance.ug.sdk.luckydog.window.keep.LuckyDogWindowConfig").newInstance();
            LuckyDogLogger.logInfo(TAG, "getLuckyDogWindowImpl() 反射调用成功");
        } catch (Throwable e) {
            LuckyDogLogger.logThrowable(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
            LuckyDogLogger.logThrowable(TAG, e.getLocalizedMessage(), e);
            try {
                // Loads the class again only to log which class loaders hold the implementation
                // and the interface, which tells a cast failure across two loaders apart from a
                // missing class.
                String implClassLoaderName = Class.forName("com.bytedance.ug.sdk.luckydog.window.keep.LuckyDogWindowConfig").getClassLoader().getClass().getName();
                String apiClassLoaderName = ILuckyDogWindowConfig.class.getClassLoader().getClass().getName();
                LuckyDogLogger.logInfo(TAG, "implClassLoaderName: " + implClassLoaderName);
                LuckyDogLogger.logInfo(TAG, "apiClassLoaderName: " + apiClassLoaderName);
            } catch (Throwable throwable) {
                LuckyDogLogger.logThrowable(TAG, throwable.getLocalizedMessage(), throwable);
            }
        }
        return windowConfig;
    }

    public static synchronized LuckyDogAdapter getLuckyDogAdapter() {
        if (adapter != null) {
            return adapter;
        }
        try {
            adapter = (LuckyDogAdapter) Class.forName("com.bytedance.ug.sdk.luckydog.adapter.keep.LuckyDogAdapterImpl").newInstance();
        } catch (Throwable e) {
            LuckyDogLogger.logThrowable(TAG, e.getLocalizedMessage(), e);
        }
        return adapter;
    }
}
