/*
 * Reads single fields from the server settings supplied by LuckyDogSettingsUpdater. Each getter
 * walks the settings with safe calls, so when the settings or a field is missing it falls back in
 * one of three ways. Most model getters return a newly built default object. getDeviceModel,
 * findActivityById, getActivityTimeTable and getRedPacketRainConfig return null. The list lookups
 * return an empty list. The scene and activity lookups return the first entry that matches.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import com.bytedance.ug.sdk.luckydog.base.window.model.PopupModel
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenConfig

object SettingsAccessor {

    @JvmStatic
    fun getSettingsVersion(): Int =
        LuckyDogSettingsUpdater.getServerSettings()?.settingsVersion ?: 0

    /**
     * When the settings are missing, or the field is null, this falls back to 180.
     */
    @JvmStatic
    fun getSettingsPollInterval(): Int =
        LuckyDogSettingsUpdater.getServerSettings()?.settingsPollInterval ?: 180

    @JvmStatic
    fun getActivityDataSettings(): List<ActivityData>? =
        LuckyDogSettingsUpdater.getServerSettings()?.activityDataSettingsList?.getData()

    /**
     * The first activity whose id equals the argument wins. A null activityId matches only an
     * activity whose id is also null.
     */
    @JvmStatic
    fun findActivityById(activityId: String?): ActivityData? =
        getActivityDataSettings()?.firstOrNull { activityId == it.getActivityId() }

    @JvmStatic
    fun getActivityTimeTable(activityId: String?): TimeTableModel? =
        findActivityById(activityId)?.getTimeTable()

    @JvmStatic
    fun getCoolingConfig(): BlockConfig =
        LuckyDogSettingsUpdater.getServerSettings()?.coolingConfig ?: BlockConfig()

    @JvmStatic
    fun getPopupModelOrDefault(): PopupModel =
        LuckyDogSettingsUpdater.getServerSettings()?.popupModel ?: PopupModel()

    /**
     * This never returns null, unlike getDeviceModel below, which passes the missing value on as
     * null.
     */
    @JvmStatic
    fun getDeviceModelOrDefault(): TokenConfig =
        LuckyDogSettingsUpdater.getServerSettings()?.deviceModel ?: TokenConfig()

    @JvmStatic
    fun getDeviceModel(): TokenConfig? =
        LuckyDogSettingsUpdater.getServerSettings()?.deviceModel

    @JvmStatic
    fun getShakeModel(): ShakeModel =
        LuckyDogSettingsUpdater.getServerSettings()?.shakeModel ?: ShakeModel()

    @JvmStatic
    fun getTabInfoModel(): TabInfoModel =
        LuckyDogSettingsUpdater.getServerSettings()?.tabInfoModel ?: TabInfoModel()

    @JvmStatic
    fun getColdPopup(): ColdPopup =
        LuckyDogSettingsUpdater.getServerSettings()?.coldPopup ?: ColdPopup()

    @JvmStatic
    fun getCommonData(): CommonData =
        LuckyDogSettingsUpdater.getServerSettings()?.commonData ?: CommonData()

    @JvmStatic
    fun getLowUpdate(): LowUpdate =
        LuckyDogSettingsUpdater.getServerSettings()?.lowUpdate ?: LowUpdate()

    @JvmStatic
    fun getFeRules(): RuleSet =
        LuckyDogSettingsUpdater.getServerSettings()?.feRules ?: RuleSet()

    @JvmStatic
    fun getCancelData(): CancelData =
        LuckyDogSettingsUpdater.getServerSettings()?.cancelData ?: CancelData()

    /**
     * Null entries in sceneTimeList never match, because it?.getScene() gives null and null never
     * equals an Int. If no entry matches, or the match has no times, the result is an empty list.
     */
    @JvmStatic
    fun getSceneTimeValues(scene: Int) =
        LuckyDogSettingsUpdater.getServerSettings()?.sceneTimeList?.firstOrNull {
            it?.getScene() == scene
        }?.getTimes() ?: emptyList()

    /**
     * This returns null if any step of the settings chain is missing or no dialog config has the
     * given scene.
     */
    @JvmStatic
    fun getRedPacketRainConfig(scene: Int): RedPacketRainConfig? =
        LuckyDogSettingsUpdater.getServerSettings()?.tigerDataWithSource?.getData()?.getRedPacketRain()
            ?.getDialogConfigs()?.find { it.getScene() == scene }

    /**
     * Item keys are strings, so the scene is compared as its decimal form; for example, scene 3
     * matches key "3". The first matching item returns at once, even when its extras are null, in
     * which case the result is an empty list.
     */
    @JvmStatic
    fun getCommonItemExtras(sence: Int): List<String> {
        LuckyDogSettingsUpdater.getServerSettings()?.commonData?.getItems()?.forEach { it ->
            if (it?.getKey() == sence.toString()) {
                return it.getExtras() ?: emptyList()
            }
        }
        return emptyList()
    }

    /**
     * This uses the same key match as getCommonItemExtras. The first matching item ends the
     * search, and null values become an empty list.
     */
    @JvmStatic
    fun getCommonItemValues(sence: Int): List<String> {
        LuckyDogSettingsUpdater.getServerSettings()?.commonData?.getItems()?.forEach { it ->
            if (it?.getKey() == sence.toString()) {
                return it.getValues() ?: emptyList()
            }
        }
        return emptyList()
    }
}
