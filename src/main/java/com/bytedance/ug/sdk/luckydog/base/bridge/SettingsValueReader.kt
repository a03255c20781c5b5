package com.bytedance.ug.sdk.luckydog.base.bridge

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater
import org.json.JSONObject

/**
 * 按层级（最多三级）读取 dog settings 中的值
 */
object SettingsValueReader {

    private const val TAG = "SettingsValueReader"

    /**
     * Walks the SDK's dog settings level by level; a null level ends the walk. Returns null when a
     * level is missing or the value above it is not an object.
     */
    fun read(activityID: String?, keyLevel1: String?, keyLevel2: String?, keyLevel3: String?): Any? {
        var value: Any? = LuckyDogSettingsUpdater.getDogSettings() ?: return null
        for (key in listOf(keyLevel1, keyLevel2, keyLevel3)) {
            if (key == null) {
                break
            }
            value = (value as? JSONObject)?.opt(key) ?: return null
        }
        LuckyDogLogger.i(TAG, "read() activityID = $activityID, $keyLevel1.$keyLevel2.$keyLevel3 = $value")
        return value
    }
}
