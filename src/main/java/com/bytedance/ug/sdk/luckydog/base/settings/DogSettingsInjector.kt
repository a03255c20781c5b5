/*
 * Builds a JSON object of settings values to inject into a web page, chosen by the path of the
 * page URL. getInjectedSettings finds the first server inject rule whose url equals that path. It
 * then resolves each of the rule's dot-separated keys through resolveSettingsPath, which sends
 * tiger_data and activity_data to server settings and everything else through findNestedValue.
 * Failures give empty objects or empty-string values instead of exceptions.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import android.net.Uri
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DogSettingsInjector {

    private const val TAG = "DogSettingsInjector"

    // 本地 settings 缓存，读取或解析失败时为空对象
    private val settingsCache: JSONObject by lazy {
        runCatching {
            LuckyDogSettingsUpdater.getSettingsLocalCache()?.settingsCache?.let {
                JSONObject(it)
            }
        }.getOrNull() ?: JSONObject()
    }

    @JvmStatic
    fun getInjectedSettings(
        pageUrl: String
    ): JSONObject {

        val value = JSONObject()
        try {
            val uri = Uri.parse(pageUrl)
            val path = uri.path
            val dogSettings = LuckyDogSettingsUpdater.getDogSettings()

            val settings = LuckyDogSettingsUpdater.getServerSettings()

            // Only the path is compared, and it must match exactly, so the query and fragment play
            // no part: a page at /p?a=1 matches a rule url of /p.
            val rule = settings.feRules?.injectRules?.rules?.firstOrNull {
                it.url != null && path == it.url
            }

            LuckyDogLogger.log(TAG, "getItemRuleByPageUrl, rule = $rule, dogSettings = $dogSettings")

            if (null == rule || rule.settingsKeys == null) {
                return JSONObject()
            }

            // Each value is stored under its full dotted key, and an unresolved one becomes "", so
            // the page still gets that key.
            rule.settingsKeys?.forEach { key ->
                try {
                    val itemValue = resolveSettingsPath(key, dogSettings)
                    if (itemValue == null) {
                        value.put(key, "")
                    } else {
                        value.put(key, itemValue)
                    }
                    LuckyDogLogger.log(TAG, "getSettingsDataForInject, item key is  $key, item value is $itemValue")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            LuckyDogLogger.log(TAG, "getItemRuleByPageUrl, itemRule is $rule, value = $value")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return value
    }

    private fun resolveSettingsPath(
        key: String?,
        source: JSONObject?
    ): Any? {
        if(key.isNullOrEmpty()){
            return null
        }
        
        val keyList: List<String> = key.split(Regex("\\.")).toList()

        if (keyList.isEmpty()) {
            return null
        }

        // Routes on the first segment: tiger_data.a.b walks a.b inside the parsed tiger data,
        // while activity_data returns the whole array and ignores any further segments.
        return when (keyList[0]) {
            "tiger_data" -> {
                val tigerDataObj = runCatching {
                    JSONObject(LuckyDogSettingsUpdater.getServerSettings().tigerDataWithSource.value)
                }.getOrDefault(JSONObject())
                
                if (keyList.size > 1) {
                    findNestedValue(keyList.slice(1..<keyList.size), tigerDataObj)
                } else {
                    tigerDataObj
                }
            }
            
            "activity_data" -> runCatching {
                JSONArray(LuckyDogSettingsUpdater.getServerSettings().activityDataSettingsList.value)
            }.getOrDefault(JSONArray())
            
            else -> findNestedValue(keyList, source ?: settingsCache)
        }
    }


    /**
     * Walks the keys through nested objects: [a, b] over {"a":{"b":1}} gives 1, and over {"a":5}
     * gives null because 5 has no keys; an empty key list or a missing key also gives null.
     */
    private fun findNestedValue(
        pathKeys: List<String>,
        source: JSONObject?
    ): Any? {
        var current = source ?: return null
        var result: Any? = null

        for (key in pathKeys) {
            // A value that is not an object has no nested keys.
            if (result != null && result !is JSONObject) return null
            result = current.opt(key) ?: return null
            if (result is JSONObject) {
                current = result
            }
        }

        return result
    }
}
