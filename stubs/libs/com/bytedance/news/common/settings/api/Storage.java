// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): the key-value store behind one settings interface.
package com.bytedance.news.common.settings.api;

public interface Storage {
    boolean contains(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void apply();
}
