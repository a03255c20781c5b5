/*
 * Keeps a setting name encrypted under its own key, plus a version. createdAt stays null until a
 * caller sets it.
 */
package com.bytedance.location.sdk.data.db.entity;

import java.util.Date;

public class SettingRecord {

    public String key;

    public int version; //版本

    public String name; //配置


    public Date createdAt;//创建时间


    public SettingRecord(String key) {
        this.key = key;
    }
}
