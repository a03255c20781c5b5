/*
 * Starts the LuckyDog SDK in the main process only and keeps it fed afterwards. `initialize` times
 * and logs a private `init`. That method builds one `LuckyDogConfig` from the adapter classes in
 * the `depend` package and starts the SDK. It then pushes cached app settings, subscribes to later
 * settings updates, hooks device-registration changes through `mListener`, and finally signals
 * privacy consent. The steps run in a fixed order so that the SDK already exists before any update
 * reaches it.
 */
package com.belnevio.read.plugin.luckydog

import android.app.Application
import android.text.TextUtils
import com.bytedance.article.common.utils.DebugUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK
import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig
import com.belnevio.read.base.util.LogWrapper
import com.belnevio.read.plugin.common.host.IAppService
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAccountConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAdapterCatConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAppConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogClipboardConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogDialogConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogEventConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogNetworkConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogShakeConfig
import com.ss.android.common.util.ToolUtils
import com.ss.android.deviceregister.DeviceRegisterManager

class LuckyDogInitializer {

    /**
     * Relays device-id changes to the SDK, but only when a callback reports success or a non-empty
     * did; a failed load or empty did forwards nothing.
     */
    private val mListener: DeviceRegisterManager.OnDeviceConfigUpdateListener = object :
        DeviceRegisterManager.OnDeviceConfigUpdateListener {
        override fun onRemoteConfigUpdate(success: Boolean, noPreviousDid: Boolean) {
            if (success) {
                LuckyDogSDK.onDeviceIdUpdate(DeviceRegisterManager.getDeviceId())
            }
        }

        override fun onDidLoadLocally(success: Boolean) {
            if (success) {
                LuckyDogSDK.onDeviceIdUpdate(DeviceRegisterManager.getDeviceId())
            }
        }

        // The did argument is only checked for emptiness; the value sent is always read again from
        // `DeviceRegisterManager.getDeviceId()`.
        override fun onDeviceRegistrationInfoChanged(did: String?, iid: String?) {
            if (!TextUtils.isEmpty(did)) {
                LuckyDogSDK.onDeviceIdUpdate(DeviceRegisterManager.getDeviceId())
            }
        }
    }

    fun initialize(application: Application) {
        (if (ToolUtils.isMainProcess(application)) this else null)?.run {
            val startMs = System.currentTimeMillis()
            init(application)
            LogWrapper.info(TAG, "launch time: ${(System.currentTimeMillis() - startMs)}")
        }
    }

    private fun init(application: Application) {
        // If the `IAppService` lookup yields null, the non-null cast for the boe flag throws,
        // while the nullable cast for the debug tool falls back to false.
        val config = LuckyDogConfig.Builder()
            .setAccountConfig(LuckyDogAccountConfig())
            .setAppConfig(LuckyDogAppConfig())
            .setClipboardConfig(LuckyDogClipboardConfig())
            .setDialogConfig(LuckyDogDialogConfig())
            .setEventConfig(LuckyDogEventConfig())
            .setNetworkConfig(LuckyDogNetworkConfig())
            .setAdapterCatConfig(LuckyDogAdapterCatConfig())
            .setShakeConfig(LuckyDogShakeConfig())
            .setBoe((ServiceManager.getService(IAppService::class.java) as IAppService).isBoeMode)
            .setDebug(DebugUtils.isDebugMode(application))
            .setShowDebugTool((ServiceManager.getService(IAppService::class.java) as IAppService?)?.showDebugTool() ?: false)
            .build()
        // The SDK must be initialized before the settings and device-id pushes below reach it.
        LuckyDogSDK.init(application, config)
        // Seeds the SDK with whatever settings are already cached, so it has them before the first
        // remote update arrives; nothing is pushed if they are null.
        SettingsManager.obtainSettingsFast(application)?.appSettings?.let {
            LuckyDogSDK.updateSettings(it)
        }
        SettingsManager.registerListener(object : SettingsUpdateListener {
            override fun onSettingsUpdate(settings: SettingsData?) {
                settings?.appSettings?.let {
                    LuckyDogSDK.updateSettings(it)
                }
            }
        }, true)
        // Registered only after `LuckyDogSDK.init`, so device-id callbacks never reach an
        // uninitialized SDK.
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(mListener)
        LuckyDogSDK.onPrivacyOk()
    }

    companion object {
        private const val TAG = "LuckyDogInitializer"
    }
}
