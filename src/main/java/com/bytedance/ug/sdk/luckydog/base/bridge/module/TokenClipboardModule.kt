/*
 * Exposes one bridge method that copies the token to the system clipboard through the token union
 * manager and then replies success.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.tokenunion.LuckyDogTokenUnionManager

/**
 * 同步 token 到剪贴板
 */
class TokenClipboardModule {

    companion object {
        const val METHOD_NAME = "luckycatSyncTokenToClipboard"
        private const val TAG = "LuckyDogSyncTokenToClipboardModule"
    }

    @BridgeMethod(METHOD_NAME)
    fun syncTokenToClipboard(@BridgeContext bridgeContext: IBridgeContext?) {
        bridgeContext ?: return
        //同步 token 到系统剪切板
        LuckyDogTokenUnionManager.syncToClipboard()
        // The reply does not depend on the outcome of the sync. It is sent once syncToClipboard
        // returns.
        bridgeContext.callback(createResult(CODE_SUCCESS, null, "success"))
    }

}
