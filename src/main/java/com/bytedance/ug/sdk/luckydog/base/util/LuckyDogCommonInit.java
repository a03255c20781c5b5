/*
 * Builds the data-union configuration from the SDK's token-union host adapter, a tag-header
 * callback, and ConfigManager's debug and isBoe flags. It then initialises DataUnionManager with
 * ConfigManager's context, so it should run only after ConfigManager holds the host's settings.
 */
package com.bytedance.ug.sdk.luckydog.base.util;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.tokenunion.impl.TagHeaderProvider;
import com.bytedance.ug.sdk.luckydog.base.tokenunion.impl.TokenUnionProvider;
import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.DataUnionConfig;

/**
 * Gives the token and data union the host, through the SDK's adapters.
 */
public class LuckyDogCommonInit {
    public static void init() {
        ConfigManager configManager = ConfigManager.getInstance();
        DataUnionConfig config = new DataUnionConfig.Builder()
                .setHost(new TokenUnionProvider())
                .setCallback(new TagHeaderProvider())
                .setDebugEnabled(configManager.isDebug())
                .setBoeEnabled(configManager.isBoe())
                .build();
        DataUnionManager.getInstance().init(configManager.getContext(), config);
    }
}
