/*
 * Routes the SDK's clipboard reads and writes to `IAppService`. Each call is tagged with the fixed
 * label "luckydog", and the caller's text and append flag are passed through unchanged.
 */
package com.belnevio.read.plugin.luckydog.depend

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogClipboardConfig
import com.belnevio.read.plugin.common.host.IAppService

class LuckyDogClipboardConfig : ILuckyDogClipboardConfig {
    override fun getClipBoardText(): List<String>? {
        return (ServiceManager.getService(IAppService::class.java) as IAppService).getClipBoardText("luckydog")
    }

    override fun setClipBoardText(
        label: CharSequence?,
        text: CharSequence?,
        isAppend: Boolean
    ): Boolean {
        return (ServiceManager.getService(IAppService::class.java) as IAppService).setClipBoardText(
            label,
            text,
            isAppend,
            "luckydog"
        )
    }
}
