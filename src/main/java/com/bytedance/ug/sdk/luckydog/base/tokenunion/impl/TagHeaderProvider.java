/*
 * Supplies the token-union EventCallback with request tag headers taken from ConfigManager; both
 * overloads return null when no tag-header config is set.
 */
package com.bytedance.ug.sdk.luckydog.base.tokenunion.impl;

import android.util.Pair;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.EventCallback;

public class TagHeaderProvider implements EventCallback{


    @Override
    public Pair<String, String> getRequestTagHeader(boolean prepare) {
        return ConfigManager.getInstance().getRequestTagHeader(prepare);
    }

    // 只透传第一个参数，走单参数的 tag header
    @Override
    public Pair<String, String> getRequestTagHeader(boolean prepare, boolean isReadFeed) {
        return ConfigManager.getInstance().getRequestTagHeader(prepare);
    }


}
