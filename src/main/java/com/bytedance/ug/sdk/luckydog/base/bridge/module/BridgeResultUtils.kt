/*
 * Builds every bridge reply. The JVM name gives Java callers a BridgeResultUtils class, and
 * @JvmOverloads gives them the shorter overloads.
 */
@file:JvmName("BridgeResultUtils")

package com.bytedance.ug.sdk.luckydog.base.bridge.module

import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONException
import org.json.JSONObject

const val CODE_ERROR = 0
const val CODE_SUCCESS = 1
const val JS_TAG = "luckydog_js_tag"

const val BRIDGE_VERSION_KEY = "bridge_version"

/**
 * @param json 为 null 时使用新的 JSONObject，结果中总会带上 bridge_version
 */
@JvmOverloads
fun createResult(code: Int, json: JSONObject? = null, message: String? = ""): BridgeResult {
    val jsonData = json ?: JSONObject()
    try {
        jsonData.put(BRIDGE_VERSION_KEY, "3.0")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    // Only code 1 gives a success result; 0 or any other value gives an error result. A JSONObject
    // passed in is changed in place, because the version key is put onto it.
    return if (code == CODE_SUCCESS) BridgeResult.createSuccessResult(
        jsonData, message
    ) else BridgeResult.createErrorResult(message, jsonData)
}
