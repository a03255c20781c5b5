// Stand-in for the in-house settings framework (com.bytedance.news.common.settings): the value of a setting that was never received.
package com.bytedance.news.common.settings.api.annotation;

public interface IDefaultValueProvider<T> {
    T create();
}
