// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): turns a stored string into a setting's type and back.
package com.bytedance.news.common.settings.api.annotation;

public interface ITypeConverter<T> {
    T to(String value);

    String from(T value);
}
