/*
 * Builds the SDK configuration from the depend adapters and the host flags, starts the SDK, and
 * then keeps its settings and device id current. init first pushes any cached app settings. It
 * then registers this object for settings updates and mListener for device-registration events,
 * and each of these forwards new data to the SDK. Privacy consent is reported last. register keeps
 * only the first application it is given, and getApplication returns that one under the same lock.
 */
package com.belnevio.read.plugin.luckydog

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.bytedance.article.common.utils.DebugUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.ug.sdk.luckydog.api.LuckyDogSDK
import com.bytedance.ug.sdk.luckydog.api.config.LuckyDogConfig
import com.belnevio.read.plugin.common.host.IPluginCommonService
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAccountConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAdapterCatConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogAppConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogClipboardConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogDialogConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogEventConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogNetworkConfig
import com.belnevio.read.plugin.luckydog.depend.LuckyDogShakeConfig
import com.ss.android.deviceregister.DeviceRegisterManager
import org.json.JSONObject

object UgLuckyDogManager : SettingsUpdateListener {

    private const val TAG = "UgLuckyDogManager"
    /**
     * Set once by register; later calls with another application leave it unchanged.
     */
    private var mApplication: Application? = null
    var mIsTaskSelected = false
    @Synchronized
    fun register(application: Application) {
        if (mApplication == null) {
            mApplication = application
        }
    }

    fun init(application: Application) {
        val context: Context = application
        val builder = LuckyDogConfig.Builder()
                .setAccountConfig(LuckyDogAccountConfig())
                .setAppConfig(LuckyDogAppConfig())
                .setClipboardConfig(LuckyDogClipboardConfig())
                .setDialogConfig(LuckyDogDialogConfig())
                .setEventConfig(LuckyDogEventConfig())
                .setNetworkConfig(LuckyDogNetworkConfig())
                .setShakeConfig(LuckyDogShakeConfig(context))
                .setAdapterCatConfig(LuckyDogAdapterCatConfig())
                .setBoe(ServiceManager.getService(IPluginCommonService::class.java)?.isBoe() ?: false)
                .setDebug(DebugUtils.isDebugMode(context))
                .setShowDebugTool(ServiceManager.getService(IPluginCommonService::class.java)?.isShowDebugTool() ?: false)
                .build()
        // The settings pushes below come after init, so the SDK already exists when they arrive.
        LuckyDogSDK.init(application, builder)

        // Cached settings are applied at once; if nothing is cached, nothing is pushed here, and
        // the first values come through onSettingsUpdate.
        val data: SettingsData? = SettingsManager.obtainSettingsFast(context)
        val appSettings: JSONObject? = data?.appSettings
        appSettings?.let {
            LuckyDogSDK.updateSettings(it)
        }
        SettingsManager.registerListener(this, true)
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(mListener)
        // Consent is reported only after the config, the settings and both listeners are in place.
        LuckyDogSDK.onPrivacyOk()
    }

    @Synchronized
    fun getApplication(): Application? = mApplication

    /**
     * Null data, or data without app settings, is ignored.
     */
    override fun onSettingsUpdate(settingsData: SettingsData?) {
        settingsData?.let { data ->
            data.appSettings?.let {
                LuckyDogSDK.updateSettings(it)
            }
        }
    }

    fun setTabSelect(value : Boolean){
        mIsTaskSelected = value
    }

    /**
     * Every callback re-reads the id from DeviceRegisterManager instead of using its arguments.
     * The first two forward it only on success, and the third only when did is non-empty.
     */
    private val mListener: DeviceRegisterManager.OnDeviceConfigUpdateListener = object : DeviceRegisterManager.OnDeviceConfigUpdateListener {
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

        override fun onDeviceRegistrationInfoChanged(did: String?, iid: String?) {
            if (!TextUtils.isEmpty(did)) {
                LuckyDogSDK.onDeviceIdUpdate(DeviceRegisterManager.getDeviceId())
            }
        }
    }
}
