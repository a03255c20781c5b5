/*
 * Returns the union info stored for one activity id, read from the schema handler, as four flat
 * fields in a success reply.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import com.bytedance.ug.sdk.luckydog.base.schema.LuckyDogSchemaHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取 union 信息
 */
class UnionInfoModule {

    companion object {
        // 方法名
        const val METHOD_NAME = "luckycatGetUnionInfo"
        private const val TAG = "LuckycatGetUnionInfoModule"
        // 参数中对应的 keys
        const val ACTIVITY_ID_KEY = "activity_id"
    }

    @BridgeMethod(METHOD_NAME)
    fun getUnionInfo(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam(ACTIVITY_ID_KEY) activityId: String
    ) {
        bridgeContext ?: return
        try {
            val json = JSONObject()
            val unionInfo = LuckyDogSchemaHandler.getInstance().getUnionInfo(activityId)
            // When info exists, the reply data holds from_app_id, from_act_hash, current_app_id
            // and current_act_hash. When there is none, only a log line is written and the data
            // holds nothing but bridge_version.
            unionInfo?.let {
                json.put("from_app_id", it.fromAppId)
                json.put("from_act_hash", it.fromActHash)
                json.put("current_app_id", it.currentAppId)
                json.put("current_act_hash", it.currentActHash)
                LuckyDogLogger.i("LuckycatGetUnionInfoModule", "getUnionInfo() 返回冲突信息 fromAid = ${it.fromAppId}")
            } ?: LuckyDogLogger.i("LuckycatGetUnionInfoModule", "LuckycatGetUnionInfo() 没有冲突信息")
            // Missing info is still a success, so the page can tell "no info" from "info" only by
            // whether the four fields are present.
            bridgeContext.callback(createResult(CODE_SUCCESS, json, "success"))
        } catch (e: JSONException) {
            LuckyDogLogger.i("LuckycatGetUnionInfoModule", e.localizedMessage)
            bridgeContext.callback(createResult(CODE_ERROR, null, "failed"))
        }
    }
}
