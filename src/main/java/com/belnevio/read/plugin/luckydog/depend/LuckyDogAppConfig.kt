/*
 * Supplies app-level facts and actions to the SDK. It answers mostly by delegating to
 * `ILuckyDogService`, plus `IAppService` for the app id and device id. Every call looks its
 * service up afresh and keeps no state. A few methods add their own rules: a background executor,
 * an exception guard on teen mode, a fixed false for toasts, and fallbacks to false or 0 when a
 * value is null.
 */
package com.belnevio.read.plugin.luckydog.depend

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAppConfig
import com.bytedance.ug.sdk.luckydog.api.model.AppExtraConfig
import com.belnevio.read.base.util.LogWrapper
import com.belnevio.read.plugin.common.PluginServiceManager
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService
import com.belnevio.read.plugin.common.host.IAppService
import org.json.JSONObject

class LuckyDogAppConfig : ILuckyDogAppConfig {
    override fun execute(runnable: Runnable) {
        // Hands the SDK's work to the `ThreadPlus` pool instead of running it on the caller's
        // thread.
        ThreadPlus.submitRunnable(runnable)
    }

    override fun getAppId(): Int {
        return (ServiceManager.getService(IAppService::class.java) as IAppService).getAppId()
    }

    override fun getDeviceId(): String? {
        return (ServiceManager.getService(IAppService::class.java) as IAppService).deviceId
    }

    override fun isMainActivity(activity: Activity?): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).isMainActivity(
            activity
        )
    }

    override fun isTaskTabSelected(): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).isTaskTabSelected
    }

    override fun isFeedTabSelected(): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).isFeedTabSelected
    }

    override fun getExtraConfig(): AppExtraConfig? {
        // The settings are read fresh on each call, so the two forbid flags track the latest
        // settings rather than a snapshot.
        val luckyDogSettings = (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).luckyDogSettings
        return AppExtraConfig.Builder()
            .setForbidGlobalShake(luckyDogSettings.forbidGlobalShake)
            .setForbidTabView(luckyDogSettings.forbidTabView)
            .build()
    }

    override fun goToTaskTab(activity: Activity?, from: String?) {
        (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).goToTaskTab(
            activity,
            from
        )
    }

    override fun isTeenMode(): Boolean {
        // Any Throwable from the lookup or the property is logged with its stack trace and treated
        // as "not teen mode".
        return try {
            (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).isTeenMode
        } catch (e: Throwable) {
            LogWrapper.error("LuckyDogAppConfig", "error=%s", Log.getStackTraceString(e))
            false
        }
    }

    override fun openSchema(context: Context?, schema: String?): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).openSchema(
            context,
            schema
        )
    }

    override fun openLynxPageWithInitData(
        context: Context?,
        schema: String?,
        initData: JSONObject?
    ): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).openLynxPageWithInitData(
            context, schema, initData
        )
    }

    override fun getGeckoOfflinePath(uri: String?): String? {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).getGeckoOfflinePath(
            uri
        )
    }

    override fun showToast(
        context: Context?,
        toastContent: String?,
        resId: Int,
        duration: Int
    ): Boolean {
        // Returns false without showing anything; the toast arguments are ignored.
        return false
    }

    override fun isLynxLoaded(): Boolean {
        // Reports false whenever the Lynx plugin has no `bulletDepend`.
        return PluginServiceManager.ins().lynxPlugin.bulletDepend?.isLynxReady ?: false
    }

    override fun getUpdateVersionCode(): Int {
        // A null version from the service becomes 0.
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).getUpdateVersionCode()
            ?: 0
    }
}
