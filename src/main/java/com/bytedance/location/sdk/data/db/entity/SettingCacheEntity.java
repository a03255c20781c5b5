/*
 * Row holding the SDK configuration JSON; every instance receives the same fixed key, and its
 * creation time is set on construction.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

/**
 * SDK设置表
 */
public class SettingCacheEntity {
    private static final String defaultKey = "unique_setting";

    public String key;

    public String configJson;

    public Date createdAt;

    public SettingCacheEntity() {
        this.key = defaultKey;
        this.createdAt = new Date();
    }

}
