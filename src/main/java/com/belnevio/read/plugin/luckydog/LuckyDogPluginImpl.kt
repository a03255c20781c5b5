/*
 * Implements the plugin entry point by setting up location first, then registering and
 * initializing the manager, and finally marking itself ready and running the callback.
 */
package com.belnevio.read.plugin.luckydog

import android.app.Application
import com.bytedance.common.utility.Logger
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogPlugin

class LuckyDogPluginImpl : ILuckyDogPlugin {

    /**
     * Volatile so that isLoaded, called on another thread, sees the write made at the end of init.
     */
    @Volatile
    private var isReady = false

    override fun init(isPrivacyConfirmedByApp: Boolean, application: Application?, block: () -> Unit) {
        BDLocationHelper.setParameter(isPrivacyConfirmedByApp, application)
        BDLocationHelper.initBDLocation()
        // With a null application, location still gets its base settings, but the manager is
        // skipped, isReady stays false and block never runs.
        application?.let {
            val time = System.currentTimeMillis()
            UgLuckyDogManager.register(it)
            UgLuckyDogManager.init(it)
            Logger.i(TAG, "launch time: " + (System.currentTimeMillis() - time))
            isReady = true
            block.invoke()
        }
    }

    override fun isEnterBackground(isBackground: Boolean) {
        BDLocationHelper.isEnterBackground(isBackground)
    }

    override fun isLoaded(): Boolean {
        return isReady
    }

    companion object {
        const val TAG = "LuckyDogPluginImpl"
    }
}
