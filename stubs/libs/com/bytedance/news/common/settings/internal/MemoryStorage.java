// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): the Storage of one settings interface, kept in memory.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.api.Storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryStorage implements Storage {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public int getInt(String key) {
        Object value = values.get(key);
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public long getLong(String key) {
        Object value = values.get(key);
        return value == null ? 0L : (Long) value;
    }

    @Override
    public String getString(String key) {
        return (String) values.get(key);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public void apply() {
        // writes take effect at once
    }
}
