// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): builds the converters and default providers a $$Impl names.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> clz);
}
