/*
 * Gson-filled model of the settings reply. A field whose node is absent keeps its initializer, so
 * activityDataSettingsList and tigerDataWithSource are non-null while the other nodes are null.
 * settingsPollInterval is a boxed Integer, so a missing value stays null instead of 0.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.bytedance.ug.sdk.luckydog.base.window.model.PopupModel;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The SDK's own settings as its server sends them (get_settings "result").
 */
public class LuckyDogServerSettings {
    @SerializedName("settings_version")
    public int settingsVersion;

    /** Seconds between two settings fetches. */
    @SerializedName("settings_poll_interval")
    public Integer settingsPollInterval;

    @SerializedName("activity_data")
    public ActivityDataSettings activityDataSettingsList = new ActivityDataSettings();

    /**
     * Private, so it is read only through getTigerDataWithSource.
     */
    @SerializedName("tiger_data")
    private TigerDataWithSource tigerDataWithSource = new TigerDataWithSource();

    @SerializedName("cooling_config")
    public BlockConfig coolingConfig;

    @SerializedName("popup")
    public PopupModel popupModel;

    @SerializedName("device_model")
    public TokenConfig deviceModel;

    @SerializedName("shake")
    public ShakeModel shakeModel;

    @SerializedName("tab_info")
    public TabInfoModel tabInfoModel;

    @SerializedName("cold_popup")
    public ColdPopup coldPopup;

    @SerializedName("common_data")
    public CommonData commonData;

    @SerializedName("low_update")
    public LowUpdate lowUpdate;

    @SerializedName("fe_rules")
    public RuleSet feRules;

    @SerializedName("cancel_data")
    public CancelData cancelData;

    @SerializedName("scene_time_list")
    public List<SceneTimeModel> sceneTimeList;

    public TigerDataWithSource getTigerDataWithSource() {
        return tigerDataWithSource;
    }
}
