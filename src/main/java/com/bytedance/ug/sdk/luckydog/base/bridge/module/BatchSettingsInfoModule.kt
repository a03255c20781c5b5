/*
 * Answers a page's request for several settings at once. The raw key array goes through
 * SettingsHelper.getValidKeys, then through collectSettings, and the wrapped values come back as
 * one success result.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.base.bridge.SettingsHelper
import org.json.JSONArray

/**
 * 本 module 接收从前端传来的批量参数 key 列表，返回由这些 key 对应的值
 */
class BatchSettingsInfoModule {
    companion object {
        const val TAG = "LuckyDogGetBatchSettingsInfoModule"
        const val METHOD_NAME = "luckycatGetBatchSettingsInfo"
        const val LIST_KEY = "list"
        const val MSG_IS_NULL = "msg_is_null"
        const val KEYS_KEY = "keys"
    }

    /**
     * The activity id is read under the same parameter name that SettingsInfoModule uses, so both
     * methods accept that field in the same form.
     */
    @BridgeMethod(value = METHOD_NAME)
    fun handleGetBatchSettingsInfo(
        @BridgeParam(SettingsInfoModule.ACTIVITY_ID_KEY) activityId: String?,
        @BridgeParam(KEYS_KEY) keysInParams: JSONArray?,
        @BridgeContext bridgeContext: IBridgeContext?
    ) {
        // 非法请求直接返回
        bridgeContext ?: return
        // 需要查询 Settings 的 key 列表
        val keys = keysInParams ?: JSONArray()
        // 解析有效的 key
        val validKeys = SettingsHelper.getValidKeys(keys)
        // 所有的 keys 都不可用
        if (validKeys.isNullOrEmpty()) {
            // Reached both for a missing or empty array, where getValidKeys returns null, and for
            // an array of only empty strings, where it returns an empty list. Once past this
            // check, keys that fail individually are dropped but the reply is still success.
            bridgeContext.callback(createResult(CODE_ERROR, null, MSG_IS_NULL))
            return
        }
        // 解析 H5 传递的 keys ，转成 settings 数据包
        val settings = SettingsHelper.collectSettings(activityId, validKeys)
        // callback
        bridgeContext.callback(createResult(CODE_SUCCESS, settings))
    }
}
