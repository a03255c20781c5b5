/*
 * Bridges the lucky-dog shake interface to the location SDK's shake module. The upload, scan-start
 * and scan-stop methods each call BDLocationConfig.checkInit before forwarding to BDShakeConfig.
 * Any exception is caught and logged as a warning rather than reaching the caller. Upload results
 * come back through the caller's ILocationCallback, and the activity exclusion list is read from
 * the lucky-dog settings service.
 */
package com.belnevio.read.plugin.luckydog.depend

import android.content.Context
import com.bytedance.bdlocation.client.BDLocationConfig
import com.bytedance.bdlocation.client.BDLocationException
import com.bytedance.bdlocation.module.bluetooth.BDShakeConfig
import com.bytedance.bdlocation.module.bluetooth.ShakeUploadCallback
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.callback.ILocationCallback
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogShakeConfig
import com.belnevio.read.base.util.LogWrapper
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService

class LuckyDogShakeConfig() : ILuckyDogShakeConfig {
    // The context is not kept: BDLocationConfig holds the SDK's context after init.
    constructor(context: Context) : this()

    private companion object {
        const val TAG = "LuckyDogShakeConfig"
    }

    /**
     * If an exception is caught here, the callback gets neither onFail nor onSuccess, so callers
     * must not wait for one.
     */
    override fun startShakeUpload(businessName: String?, callback: ILocationCallback?) {
        try {
            BDLocationConfig.checkInit()
            BDShakeConfig.startShakeUpload(businessName, object : ShakeUploadCallback {
                override fun onError(bdLocationException: BDLocationException?) {
                    // A null exception still reports failure, as onFail(null, null).
                    callback?.onFail(bdLocationException?.code, bdLocationException?.message)
                }

                override fun onSuccess() {
                    callback?.onSuccess()
                }
            })
        } catch (e: Exception) {
            LogWrapper.warn(TAG, "locationSDK not init")
        }
    }

    override fun startScanTask() {
        try {
            BDLocationConfig.checkInit()
            BDShakeConfig.startScanTask()
        } catch (e: Exception) {
            LogWrapper.warn(TAG, "locationSDK not init")
        }
    }

    override fun stopScanTask() {
        try {
            BDLocationConfig.checkInit()
            BDShakeConfig.stopScanTask()
        } catch (e: Exception) {
            LogWrapper.warn(TAG, "locationSDK not init")
        }
    }

    override fun getGlobalDetectorBlackActivityList(): MutableSet<String> {
        val globalDetectorBlackActivityList = mutableSetOf<String>()
        // The settings list is copied into a fresh set, so changing the returned set leaves the
        // settings' own collection untouched, and duplicate entries collapse to one.
        globalDetectorBlackActivityList.addAll(
            ServiceManager.getService(ILuckyDogService::class.java)
                .luckyDogSettings.getGlobalDetectorBlackActivityList()
        )
        return globalDetectorBlackActivityList
    }

}
