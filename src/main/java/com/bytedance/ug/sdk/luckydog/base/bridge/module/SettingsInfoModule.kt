/*
 * Answers a page's request for one settings value. The dotted key string is split into up to three
 * levels, read through SettingsValueReader with the activity id, and returned under "setting".
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import android.text.TextUtils
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.base.bridge.SettingsValueReader
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * 本 module 接收从前端传来的参数 key，返回由这些 key 对应的值
 *
 * [keysStr] 以 "." 分隔，最多取前三级
 */
class SettingsInfoModule {

    companion object {
        // 方法名
        const val METHOD_NAME = "luckycatGetSettingsInfo"

        // 参数中对应的 keys
        const val ACTIVITY_ID_KEY = "activity_id"
        const val KEY_KEY = "key"

        // 错误码
        const val KEY_IS_NULL = "key_is_null"

        // 成功、失败、部分失败 代码
        const val CODE_FAIL = 0
        /**
         * These have the same values as the shared CODE_ERROR and CODE_SUCCESS. createResult
         * therefore treats CODE_FAIL as an error and this CODE_SUCCESS as success.
         */
        const val CODE_SUCCESS = 1
        const val CODE_PARTIAL = 2

        // setting key 分化字符
        const val KEY_SEPARATOR = "."

        // settingKey
        const val SETTING_KEY = "setting"
    }

    @BridgeMethod(METHOD_NAME)
    fun handleGetSettingsInfo(
        @BridgeParam(ACTIVITY_ID_KEY) activityId: String?,
        @BridgeParam(KEY_KEY) keysStr: String?,
        @BridgeContext bridgeContext: IBridgeContext?
    ) {
        bridgeContext ?: return
        // A null or empty key fails with key_is_null. The activity id is not checked, so a null id
        // is passed on to the reader.
        if (TextUtils.isEmpty(keysStr)) {
            bridgeContext.callback(createResult(CODE_FAIL, null, KEY_IS_NULL))
            return
        }
        // Split keeps empty parts: "a..b" gives the levels "a", "", "b", and "a.b.c.d" drops "d".
        val keyArray = keysStr?.split(KEY_SEPARATOR)
        val settingValue = SettingsValueReader.read(
            activityID = activityId,
            keyLevel1 = keyArray?.getOrNull(0),
            keyLevel2 = keyArray?.getOrNull(1),
            keyLevel3 = keyArray?.getOrNull(2)
        )
        val returnJson = JSONObject()
        try {
            returnJson.put(SETTING_KEY, settingValue)
        } catch (e: JSONException) {
            LuckyDogLogger.e(JS_TAG, e.message)
        }
        // A failed put is only logged, and the reply is still success, just without the setting
        // field.
        bridgeContext.callback(createResult(CODE_SUCCESS, returnJson))
    }
}
