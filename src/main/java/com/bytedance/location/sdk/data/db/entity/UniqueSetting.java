/*
 * Holds a config as JSON under a fixed key that every instance shares.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

public class UniqueSetting {

    /**
     * The forward reference to settingName works because it is a compile-time constant, available
     * before any instance field is initialized.
     */
    public String key = settingName;

    public String value;//配置JSON

    public Date createdAt = new Date();

    private static final String settingName = "unique_setting";
}
