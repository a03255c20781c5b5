/*
 * Lets a page remove the stored union info for one activity id through the schema handler, and
 * replies success afterwards.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.base.schema.LuckyDogSchemaHandler

/**
 * 删除 union 信息
 */
class UnionInfoDeleteModule {

    companion object {
        // 方法名
        const val METHOD_NAME = "luckycatDeleteUnionInfo"
        private const val TAG = "LuckycatDeleteUnionInfoModule"
        // 参数中对应的 keys
        const val ACTIVITY_ID_KEY = "activity_id"
    }

    @BridgeMethod(METHOD_NAME)
    fun deleteUnionInfo(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam(ACTIVITY_ID_KEY) activityId: String
    ) {
        bridgeContext ?: return
        // Neither the id nor whether any info existed is checked. Success is returned whenever
        // removeUnionInfo returns without throwing, so deleting an id with no info also succeeds.
        LuckyDogSchemaHandler.getInstance().removeUnionInfo(activityId)
        bridgeContext.callback(createResult(CODE_SUCCESS, null, "success"))
    }
}
