/*
 * Answers the SDK's account questions by delegating to the host `IAccountService`. `login`
 * short-circuits when a user is already signed in. Otherwise it opens the host login screen and
 * adapts the host's login callback to the SDK's own callback type.
 */
package com.belnevio.read.plugin.luckydog.depend

import android.app.Activity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogAccountConfig
import com.belnevio.read.plugin.common.host.IAccountService

class LuckyDogAccountConfig : ILuckyDogAccountConfig {
    override fun isLogin(): Boolean {
        return (ServiceManager.getService(IAccountService::class.java) as IAccountService).islogin()
    }

    override fun login(
        activity: Activity?,
        platform: String?,
        enterFrom: String?,
        callback: ILoginCallback?
    ) {
        // Already logged in: success is reported at once and no login screen is opened.
        if (isLogin()) {
            callback?.loginSuccess()
            return
        }

        // A null or empty source falls back to "gold_union"; for example, "" becomes "gold_union",
        // while "task" passes through unchanged.
        val finalEnterFrom = if (enterFrom.isNullOrEmpty()) {
            "gold_union"
        } else {
            enterFrom
        }
        (ServiceManager.getService(IAccountService::class.java) as IAccountService).openLoginActivity(
            activity,
            finalEnterFrom,
            object : com.belnevio.read.plugin.common.callback.ILoginCallback {
                // Bridges host results to the SDK callback; if the SDK passed a null callback,
                // both outcomes are silently dropped.
                override fun loginSuccess() {
                    callback?.loginSuccess()
                }

                override fun loginFailed(
                    errCode: Int,
                    errMsg: String?
                ) {
                    callback?.loginFailed(errCode, errMsg)
                }
            })
    }

    override fun getUserId(): String? {
        return (ServiceManager.getService(IAccountService::class.java) as IAccountService).getUserId()
    }

    companion object {
        private const val TAG = "LuckyDogAccountConfig"
    }
}
