/*
 * Turns a page's list of settings keys into a JSON answer. getValidKeys filters the raw array down
 * to non-empty strings, and collectSettings looks up each kept key through SettingsValueReader and
 * wraps the values under "settings". The batch module calls them in that order.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SettingsHelper {
    /**
     * 从请求参数 keys 中解析出所有的 settings key
     *
     * @return 有效的 key 列表，keys 为空时返回 null
     */
    fun getValidKeys(keys: JSONArray): ArrayList<String>? {
        if (keys.length() <= 0) {
            return null
        }
        val validKeys = ArrayList<String>()
        val length = keys.length()
        for (i in 0 until length) {
            try {
                // Non-string elements keep their string form, so ["a.b", "", 3] yields ["a.b",
                // "3"]. An array of only empty strings gives an empty list, not null.
                val key = keys[i]?.toString()
                if (!key.isNullOrEmpty()) {
                    // 检验有效性
                    validKeys.add(key)
                }
            } catch (e: JSONException) {
                LuckyDogLogger.e(
                    "LuckyDogGetBatchSettingsInfoModule", e.localizedMessage
                )
            }
        }
        return validKeys
    }

    /**
     * 收集业务方 settings，包装为 JSONObject
     */
    fun collectSettings(activityID: String?, keyList: ArrayList<String>): JSONObject {
        val result = JSONObject()
        val settings = JSONObject()
        for (key in keyList) {
            try {
                // Only the first three dot-separated parts are read: "x.y.z.w" passes x, y and z
                // and drops w, while "x" passes x, null, null. A key whose lookup or put throws is
                // logged and left out, and the other keys are still collected.
                val keyArray = key.split(".")
                settings.put(
                    key,
                    SettingsValueReader.read(activityID, keyArray.getOrNull(0), keyArray.getOrNull(1), keyArray.getOrNull(2))
                )
            } catch (e: Throwable) {
                LuckyDogLogger.e(
                    "LuckyDogGetBatchSettingsInfoModule", e.localizedMessage
                )
            }
        }
        try {
            result.put("settings", settings)
        } catch (ignore: JSONException) {}
        return result
    }
}
