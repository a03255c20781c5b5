/*
 * Answers the page with the SDK's common parameters, which are collected into a map and serialized
 * once.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

/**
 * 返回 dog 公参
 */
class DogCommonParamsModule {

    companion object {
        const val METHOD_NAME = "luckycatGetDogCommonParams"
        private const val TAG = "LuckycatGetDogCommonParamsModule"
    }

    @BridgeMethod(METHOD_NAME)
    fun getDogCommonParams(@BridgeContext bridgeContext: IBridgeContext?) {
        bridgeContext ?: return
        try {
            val json = JSONObject()
            val paramMap = hashMapOf<String, Any>()
            // The SDK fills this map in place. Gson then turns it into a string, so dog_params
            // reaches the page as a JSON string it must parse, not as a nested object.
            LuckyDogSDK.putCommonParams(paramMap)
            val paramJson = Gson().toJson(paramMap)
            json.put("dog_params", paramJson)
            bridgeContext.callback(createResult(CODE_SUCCESS, json, "success"))
        } catch (e: JSONException) {
            LuckyDogLogger.w("LuckycatGetDogCommonParamsModule", e.localizedMessage)
            bridgeContext.callback(createResult(CODE_ERROR, null, "fail"))
        }
    }

}
