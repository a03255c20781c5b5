/*
 * Forwards each SDK request about events for the web and Lynx views, and about the current page
 * URL, unchanged to `ILuckyDogService`. The service is looked up again on every call, and no state
 * is kept here.
 */
package com.belnevio.read.plugin.luckydog.depend

import android.app.Activity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAdapterCatConfig
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService
import org.json.JSONObject

class LuckyDogAdapterCatConfig : ILuckyDogAdapterCatConfig {
    /**
     * Both event methods pass a nullable name and params straight through with no filtering, so
     * null handling rests entirely with the service.
     */
    override fun sendEventToLuckyCatWebView(eventName: String?, params: JSONObject?) {
        (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).sendEventToLuckyCatWebView(
            eventName,
            params
        )
    }

    override fun sendEventToLynxView(eventName: String?, params: JSONObject?) {
        (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).sendEventToLynxView(
            eventName,
            params
        )
    }

    override fun getCurrentLuckyCatUrl(topActivity: Activity?): String? {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).getCurrentLuckyCatUrl(
            topActivity
        )
    }
}
