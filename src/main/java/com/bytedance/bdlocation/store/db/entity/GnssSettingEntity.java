package com.bytedance.bdlocation.store.db.entity;

/**
 * One gnss_setting_data row; the constructor stamps updateTime with the current time in milliseconds.
 */
public class GnssSettingEntity {

    public String uniqueId;

    public String setting;

    public long updateTime;

    public GnssSettingEntity(String uniqueId, String setting) {
        this.uniqueId = uniqueId;
        this.setting = setting;
        this.updateTime = System.currentTimeMillis();
    }
}
